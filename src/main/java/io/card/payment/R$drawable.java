/*
 * Holds int constants that identify drawable resources; because they are static final primitives,
 * Java inlines the values into any code that reads them.
 */
package io.card.payment;

public final class R$drawable {
  public static final int cio_card_io_logo = 2131230835;
  
  public static final int cio_ic_amex = 2131230836;
  
  public static final int cio_ic_discover = 2131230837;
  
  public static final int cio_ic_jcb = 2131230838;
  
  public static final int cio_ic_mastercard = 2131230839;
  
  public static final int cio_ic_paypal_monogram = 2131230840;
  
  public static final int cio_ic_visa = 2131230841;
  
  public static final int cio_paypal_logo = 2131230842;
  
  /**
   * The private constructor stops instantiation, since the class only carries constants.
   */
  private R$drawable() {}
}
