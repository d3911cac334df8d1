/*
 * Wraps a payment service's HTTP API: each public method builds a protobuf request, sends it with
 * a session header, and parses the reply into a protobuf response. The shared state is one Session
 * (id, sequence number, encryption key, stored tokens), opened lazily by openSession whenever the
 * id or sequence number is zero and opened again whenever the server answers 403. Requests go
 * through one of three senders: postSigned for ordinary messages, postAndRetry for password
 * messages, and postRefreshing for purchases. The last two rebuild their encrypted fields under
 * the new session key after a 403. Any status other than 200 or 403, and any IOException from
 * parsing, is turned into AuthRequiredException.
 */
package com.dravalor.api;

import com.google.protobuf.Message;
import com.dravalor.sdk.api.request.SessionRequestFactory;
import com.dravalor.sdk.api.model.AuthRequest;
import com.dravalor.sdk.api.model.BillingAddress;
import com.dravalor.sdk.api.model.CardRequest;
import com.dravalor.sdk.api.model.ContactData;
import com.dravalor.sdk.api.model.AppInfo;
import com.dravalor.sdk.api.model.Credentials;
import com.dravalor.sdk.api.model.DeviceInfo;
import com.dravalor.sdk.api.model.SecureCodeRequest;
import com.dravalor.sdk.api.model.ShippingAddress;
import com.dravalor.sdk.api.crypto.FieldCipher;
import com.dravalor.sdk.api.crypto.PasswordCipher;
import com.dravalor.sdk.api.exception.ApiException;
import com.dravalor.sdk.api.exception.AuthRequiredException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.sdk.api.platform.HttpClient;
import com.dravalor.sdk.api.platform.HttpResponse;
import com.dravalor.sdk.api.platform.Settings;
import com.dravalor.sdk.api.session.Session;
import com.dravalor.sdk.api.io.MessageWriter;
import com.dravalor.sdk.messages.ActivateSessionRequest;
import com.dravalor.sdk.messages.Auth3dsRequest;
import com.dravalor.messages.AuthResult;
import com.dravalor.api.messages.BinInfoResponse;
import com.dravalor.sdk.messages.BinRequest;
import com.dravalor.sdk.messages.BillingUpdateRequest;
import com.dravalor.sdk.messages.Card3dsUrlRequest;
import com.dravalor.api.messages.CardImageResponse;
import com.dravalor.sdk.messages.CardKeyRequest;
import com.dravalor.messages.CardResponse;
import com.dravalor.sdk.messages.CardValidateRequest;
import com.dravalor.sdk.messages.LinkCardRequest;
import com.dravalor.messages.LongValueMessage;
import com.dravalor.messages.LoginRequest;
import com.dravalor.messages.LoginResponse;
import com.dravalor.sdk.messages.LookupRequest;
import com.dravalor.sdk.messages.MenuResponse;
import com.dravalor.sdk.messages.MessagingIdRequest;
import com.dravalor.sdk.messages.NewSessionRequest;
import com.dravalor.messages.Packet;
import com.dravalor.sdk.messages.PasswordRequest;
import com.dravalor.messages.PaymentMessage;
import com.dravalor.sdk.messages.PollRequest;
import com.dravalor.api.messages.ReceiptResponse;
import com.dravalor.sdk.messages.ProfileDataRequest;
import com.dravalor.api.messages.SyncResponse;
import com.dravalor.sdk.messages.PurchaseRequest;
import com.dravalor.sdk.messages.ScUrlRequest;
import com.dravalor.sdk.messages.SecureCodeMessage;
import com.dravalor.messages.ServiceResponse;
import com.dravalor.sdk.messages.SessionHeader;
import com.dravalor.sdk.messages.SessionResponse;
import com.dravalor.sdk.messages.SessionStatus;
import com.dravalor.client.messages.RegistrationResponse;
import com.dravalor.client.messages.ResultStatus;
import com.dravalor.sdk.messages.ShippingUpdateRequest;
import com.dravalor.sdk.messages.SmsRequest;
import com.dravalor.sdk.messages.SmsResponse;
import com.dravalor.messages.StringFieldsMessage;
import com.dravalor.sdk.messages.TcResponse;
import com.dravalor.messages.TimestampMessage;
import com.dravalor.api.messages.SecureCodeResponse;
import com.dravalor.messages.ApiResult;
import com.dravalor.messages.ValidationResponse;
import com.dravalor.sdk.messages.VasQueryRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Not synchronized: every request reads and may replace the shared session, so concurrent calls on
 * one instance can interleave session reopening.
 */
public class ApiClient
{
   /**
    * Sends every request body, including the session-opening request, and returns the status code
    * and body that the send and retry logic branch on.
    */
   private HttpClient httpClient;
   /**
    * Prefix for every endpoint path; paths are appended with plain string concatenation, so it
    * should not end with a slash.
    */
   private String baseUrl;
   /**
    * Appended to most endpoint paths and to the session-opening path; the sms, menu, messaging and
    * terms endpoints are called without it.
    */
   private String merchantId;

   /**
    * Passed only to SessionRequestFactory when a new session is requested.
    */
   private String utcOffset;
   /**
    * Passed only to SessionRequestFactory when a new session is requested.
    */
   private String appName;

   /**
    * Backing store the session loads from and saves to, and from which a fresh token is fetched
    * when none is stored.
    */
   private Settings settings;

   /**
    * Token returned by the most recent successful session response; stays null until openSession
    * has reached the server once.
    */
   private String token;

  /**
   * Holds sessionId, sequenceNumber, key and store; a zero id or zero sequence number is the
   * signal that a new session must be opened before sending.
   */
  private Session session;

  /**
   * Its key is the device id as text and its token is refreshed from the session store on each
   * openSession.
   */
  private Credentials credentials;
   /**
    * Passed only to SessionRequestFactory when a new session is requested.
    */
   private AppInfo appInfo;

   /**
    * Makes no network call: the session is created with id and sequence number presumably unset,
    * and the first request that needs it triggers openSession.
    */
   public ApiClient(String baseUrl, String merchantId, DeviceInfo device, Settings settings, HttpClient client, String appName, AppInfo appInfo, String utcOffset )
   {
      super();

      this.settings = settings;
      this.credentials = new Credentials();
      // Concatenating with an empty string turns the device id, whatever its type, into its text
      // form so it can be measured and cut.
      this.credentials.key = device.deviceId + "";
      this.httpClient = client;
      this.baseUrl = baseUrl;
      this.merchantId = merchantId;
      this.appName = appName;
       // The session is built from the credential key. A key of exactly 16 characters is used as
       // is, a longer one is cut to its first 16, and a shorter one is padded to 16 with padKey.
       if(credentials.key.length() == 16)
       {
           // getBytes uses the platform default charset, so 16 characters yield 16 bytes only when
           // each is a single byte in that charset.
           this.session = new Session(credentials.key.getBytes());
       }
       else if (credentials.key.length() > 16)
       {
           this.session = new Session(credentials.key.substring(0,16).getBytes());
       }
       else
       {
           final String key = padKey(credentials.key);
           this.session = new Session(key.getBytes());
       }

      this.appInfo = appInfo;
      this.utcOffset = utcOffset;
   }

   // Pads the key with '0' characters up to 16 characters.
   public static String padKey(String key){
       int length = key.length();
       // The bound is taken from the original length, not recomputed, because key grows inside the
       // loop.
       for(int i = 0; i < 16-length; i++)
       {
           key = key + '0';
       }

       return key;
   }

    /**
     * The image id goes in a TimestampMessage; the reply is parsed straight into
     * CardImageResponse, and a parse failure surfaces as AuthRequiredException after the stack
     * trace is printed.
     */
    public CardImageResponse getCardImage(final long imageId) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        final TimestampMessage request = TimestampMessage.newBuilder()
                .setImageId(imageId)
                .build();

        try
        {
            // This endpoint path carries no merchant id.
            final byte[] responseData = postSigned(baseUrl + "/card/cardImageNew", request);
            final CardImageResponse response = CardImageResponse.parseFrom(responseData );
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * Only the card number is required; every other CardRequest field is copied only when
     * non-null, because protobuf setters reject null.
     */
    public CardResponse linkCard(final CardRequest request) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        final LinkCardRequest.Builder builder = LinkCardRequest.newBuilder();
        builder.setCardNumber(request.cardNumber);

        if(request.cardholderName != null)
        {
            builder.setCardHolder(request.cardholderName);
        }
        if(request.nickname != null)
        {
            builder.setNickname(request.nickname);
        }
        // The expiry year is copied along with the month without its own null check, so a request
        // with a month must also carry a year.
        if(request.expiryMonth != null)
        {
            builder.setExpiryMonth(request.expiryMonth);
            builder.setExpiryYear(request.expiryYear);
        }
        if(request.cvv != null)
        {
            builder.setCvv(request.cvv);
        }

        if(request.cardType != null)
        {
            builder.setCardType(request.cardType);
        }
        if(request.defaultCard != null)
        {
            builder.setDefaultCard(request.defaultCard);
        }

        try
        {
            // The card fields are sent in clear inside the message, unlike the card key and
            // passwords, which are encrypted with the session key elsewhere in this class.
            final byte[] responseData = postSigned(baseUrl + "/card/link/" + merchantId, builder.build());
            final CardResponse response = CardResponse.parseFrom(responseData );
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * The card id is always sent; the reply parses into ValidationResponse.
     */
    public ValidationResponse validateCard(final boolean tokenizedCard, final long cardId, final String dateOfBirth) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        // The date of birth is optional and is only set when non-null. The tokenized flag is always sent.
        final CardValidateRequest request = (dateOfBirth != null ? CardValidateRequest.newBuilder().setCardId(cardId).setCvv(dateOfBirth) : CardValidateRequest.newBuilder().setCardId(cardId)).setTokenizedCard(tokenizedCard).build();
        try
        {
            final byte[] responseData = postSigned(baseUrl + "/card/validate/" + merchantId, request);
            final ValidationResponse response = ValidationResponse.parseFrom(responseData);
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * All four arguments are set without null checks, so each string must be non-null.
     */
    public ServiceResponse queryVas(String productCode, String currency, long vasProfileId, String region) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        final VasQueryRequest request = VasQueryRequest.newBuilder().setProductCode(productCode).setCurrency(currency).setPrice(vasProfileId).setRegion(region).build();
        try
        {
            final byte[] responseData = postSigned(baseUrl + "/lookup/queryVasV2/" + merchantId, request);
            final ServiceResponse response = ServiceResponse.parseFrom(responseData);
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * Both the current and new password are encrypted before sending, and the raw values are also
     * handed to postAndRetry so it can encrypt them again if the session is replaced.
     */
    public LoginRequest updatePassword(final String current, final String newPass) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        final PasswordRequest request = buildPasswordRequest(current, newPass);
        try
        {
            final byte[] responseData = postAndRetry(baseUrl + "/profile/updatePassword/" + merchantId, request, current, newPass);
            final LoginRequest response = LoginRequest.parseFrom(responseData);
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * Builds the password part first, which may itself open a session, so the purchase fields are
     * added after the session key already exists.
     */
    public LoginResponse purchasePassword(final AuthRequest request, final String password) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        final PasswordRequest passwordRequest = buildPasswordRequest(password, null);
        final PurchaseRequest.Builder builder = PurchaseRequest.newBuilder().setPassword(passwordRequest);
        // Unlike postPurchase, no product code is copied here.
        builder.setAmount(request.amount);

        if (request.extraReference != null)
        {
            builder.setReference(request.extraReference);
        }

        if (request.paymentMethod != null)
        {
            builder.setPaymentMethod(request.paymentMethod);
        }

        if (request.description != null)
        {
            builder.setDescription(request.description);
        }

        if (request.narrative != null)
        {
            builder.setNarrative(request.narrative);
        }

        builder.setQuantity(request.quantity);
        builder.setTimestamp(request.timestamp);

        if (request.additionalData != null)
        {
            builder.setAdditionalData(request.additionalData);
        }

        if (request.tipAmount != null)
        {
            builder.setTipAmount(request.tipAmount);
        }

        try
        {
            // The builder, not a built message, is passed so that postRefreshing can replace the
            // encrypted password on the same builder and resend after a 403.
            final byte[] responseData = postRefreshing(baseUrl + "/purchasePassword/" + merchantId, builder, null, password);
            final LoginResponse response = LoginResponse.parseFrom(responseData);
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * A purchase with neither card key nor secure code; with a null card key, postPurchase sends
     * it through postSigned.
     */
    public LoginResponse purchase(final AuthRequest request) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        return postPurchase(request, PurchaseRequest.newBuilder(), null);
    }

    /**
     * Wraps the secure code id and response value into a SecureCodeMessage and attaches it before
     * the shared purchase fields are added.
     */
    public LoginResponse purchaseWithStoredCard(final AuthRequest request, final SecureCodeRequest secureCode) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        final SecureCodeMessage sec = SecureCodeMessage.newBuilder()
                .setCardId(secureCode.secureCodeId)
                .setCode(secureCode.paRes)
                .build();
        return postPurchase(request, PurchaseRequest.newBuilder().setSecureCode(sec), null);
    }

    /**
     * The card key is encrypted with the session key, opening a session first if none is open. The
     * plain value is also passed along so postRefreshing can encrypt it again if the session is
     * reopened.
     */
    public LoginResponse purchaseWithCardKey(final AuthRequest request, final String cardkey) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        // Must run before encryption, since session.key is only meaningful once a session has been
        // opened.
        if(session.sessionId == 0 || session.sequenceNumber == 0){
            openSession();
        }
        final String encryptedCvv = PasswordCipher.encrypt(session.key, cardkey, 0L);
        final CardKeyRequest ck = CardKeyRequest.newBuilder().setCardKey(encryptedCvv).build();
        return postPurchase(request, PurchaseRequest.newBuilder().setCardKey(ck), cardkey);
    }

    /**
     * Copies the shared purchase fields onto a builder that may already carry a secure code or
     * card key. Amount, quantity and timestamp are always set; the rest only when non-null.
     */
    private LoginResponse postPurchase(final AuthRequest request, final PurchaseRequest.Builder builder, final String cardkey) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        builder.setAmount(request.amount);

        if (request.extraReference != null)
        {
            builder.setReference(request.extraReference);
        }

        if (request.paymentMethod != null)
        {
            builder.setPaymentMethod(request.paymentMethod);
        }

        if (request.description != null)
        {
            builder.setDescription(request.description);
        }

        if(request.code != null)
        {
            builder.setProductCode(request.code);
        }

        if (request.narrative != null)
        {
            builder.setNarrative(request.narrative);
        }

        builder.setQuantity(request.quantity);
        builder.setTimestamp(request.timestamp);

        if (request.additionalData != null)
        {
            builder.setAdditionalData(request.additionalData);
        }

        if (request.tipAmount != null)
        {
            builder.setTipAmount(request.tipAmount);
        }

        byte[] responseData;
        try
        {
            // Without a card key nothing on the message depends on the session key, so a plain
            // resend after a 403 is enough; with one, postRefreshing must encrypt it again.
            if(cardkey == null)
            {
                responseData = postSigned(baseUrl + "/purchase/" + merchantId, builder.build());
            }
            else
            {
                responseData = postRefreshing(baseUrl + "/purchase/" + merchantId, builder, cardkey, null);
            }

            final LoginResponse response = LoginResponse.parseFrom(responseData);
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * All four contact fields are set without null checks, so each must be non-null or the builder
     * throws.
     */
    public ApiResult updateContact(final ContactData contact) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
		final StringFieldsMessage updateMsg = StringFieldsMessage.newBuilder()
				.setEmail(contact.email)
				.setMobile(contact.phoneNumber)
				.setFirstName(contact.firstName)
				.setLastName(contact.lastName)
            .build();

        try
        {
            final byte[] responseData = postSigned(baseUrl + "/profile/updateContact/" + merchantId, updateMsg);
            final ApiResult response = ApiResult.parseFrom(responseData);
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * isUpdate is sent as the master flag. Every address field is set unconditionally, so none may
     * be null.
     */
    public ApiResult updateBilling(final boolean isUpdate, final BillingAddress billing) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
		final BillingUpdateRequest updateMsg = BillingUpdateRequest.newBuilder()
				.setId(billing.id)
				.setCompany(billing.line3)
				.setName(billing.alias)
				.setLine1(billing.line1)
				.setLine2(billing.line2)
				.setCity(billing.city)
				.setProvince(billing.province)
				.setPostalCode(billing.postalCode)
				.setCountry(billing.country)
				.setMaster(isUpdate)
            .build();

        try
        {
            final byte[] responseData = postSigned(baseUrl + "/profile/updateBilling/" + merchantId, updateMsg);
            final ApiResult response = ApiResult.parseFrom(responseData);
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * Same shape as updateBilling with extra phone and suburb fields; isUpdate again goes into the
     * master flag and every field must be non-null.
     */
    public ApiResult updateShipping(final boolean isUpdate, final ShippingAddress shipping) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
		final ShippingUpdateRequest updateMsg = ShippingUpdateRequest.newBuilder()
				.setId(shipping.id)
				.setCompany(shipping.alias)
				.setName(shipping.recipientName)
				.setLine1(shipping.line1)
				.setLine2(shipping.line2)
				.setSuburb(shipping.line3)
				.setCity(shipping.city)
				.setProvince(shipping.province)
				.setPostalCode(shipping.postalCode)
				.setCountry(shipping.country)
				.setPhone(shipping.recipientPhoneNumber)
				.setMaster(isUpdate)
            .build();

        try
        {
            final byte[] responseData = postSigned(baseUrl + "/profile/updateShipping/" + merchantId, updateMsg);
            final ApiResult response = ApiResult.parseFrom(responseData);
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * The amount is optional. The card id and product code are always set.
     */
    public SecureCodeResponse getScUrl(final long cardId, final String productCode, final String amount) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        final ScUrlRequest request = (amount != null ? ScUrlRequest.newBuilder().setCardId(cardId).setVerificationId(amount) : ScUrlRequest.newBuilder().setCardId(cardId)).setUrl(productCode).build();
        try
        {
            final byte[] responseData = postSigned(baseUrl + "/card/scUrl/" + merchantId, request);
            final SecureCodeResponse response = SecureCodeResponse.parseFrom(responseData);
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * Unlike the other methods, a ConnectionException from sending is also converted to
     * AuthRequiredException, so callers see only that type for any sending failure.
     */
    public ResultStatus activateSession(final String code) throws ApiException, AuthRequiredException, NetworkException {
        final ActivateSessionRequest request = ActivateSessionRequest.newBuilder().setCode(code).build();
        final SmsResponse smsResponse;
        try
        {
            final byte[] responseData = postSigned(baseUrl + "/sms/activateSession", request);
            smsResponse = SmsResponse.parseFrom(responseData);
        } catch (IOException e) {
             e.printStackTrace();
             throw new AuthRequiredException();
        }catch (ConnectionException e) {
            e.printStackTrace();
            throw new AuthRequiredException();
        }
        // Only a SUCCESS status stores the activation token and persists the session, so a failed
        // activation leaves the saved settings untouched.
        if (smsResponse.getStatus() == SessionStatus.SUCCESS) {
            session.store.activationToken = smsResponse.getActivationToken();
            session.saveTo(settings);
        }
        // The status is mapped across by its protobuf number; forNumber returns null when the
        // number has no match in ResultStatus.
        return ResultStatus.forNumber(smsResponse.getStatus().getNumber());
    }

    /**
     * Returns null when the server sends an empty 200 body. Callers must check for null before
     * reading the receipt.
     */
    public ReceiptResponse pollReceipt(final long purchaseTimeStamp) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        final PollRequest request = PollRequest.newBuilder().setPurchaseTimestamp(purchaseTimeStamp).build();
        try
        {
            final byte[] responseData = postSigned(baseUrl + "/receipt/poll/" + merchantId, request);
            // Checked before parsing because protobuf parses an empty array into a default
            // message, which would be indistinguishable from a real receipt with default fields.
            if(responseData.length == 0) {
                return null;
            }
            final ReceiptResponse response = ReceiptResponse.parseFrom( responseData );
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    public BinInfoResponse getBinInfo(final String bin) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        // Sends only the first nine characters; a shorter string makes substring throw. Example:
        // "4111111111111111" is sent as "411111111".
        final BinRequest request = BinRequest.newBuilder().setBin(bin.substring(0, 9)).build();
        try
        {
            final byte[] responseData = postSigned(baseUrl + "/card/bin/" + merchantId, request);
            final BinInfoResponse response = BinInfoResponse.parseFrom( responseData );
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * Reference is set without a null check here, so extraReference must be non-null; payment
     * method is optional. Only amount, reference and payment method are copied from the request.
     */
    public LoginResponse authenticate3ds(final AuthRequest request, final SecureCodeRequest secureCode) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
		final SecureCodeMessage sec = SecureCodeMessage.newBuilder()
				.setCardId(secureCode.secureCodeId)
				.setCode(secureCode.paRes)
            .build();

		final Auth3dsRequest.Builder builder = Auth3dsRequest.newBuilder()
				.setSecureCode(sec);
        builder.setAmount(request.amount);
        builder.setReference(request.extraReference);
        if (request.paymentMethod != null)
        {
            builder.setPaymentMethod(request.paymentMethod);
        }
        try
        {
            final byte[] responseData = postSigned(baseUrl + "/auth3Ds/" + merchantId, builder.build());
            final LoginResponse response = LoginResponse.parseFrom( responseData );
            return response;

        } catch (IOException e)
        {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * Same empty-body rule as pollReceipt: an empty reply means null, not a parsed AuthResult.
     */
    public AuthResult pollAuth3dsReceipt(final long purchaseTimeStamp) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        final PollRequest request = PollRequest.newBuilder().setPurchaseTimestamp(purchaseTimeStamp).build();

        try
        {
            final byte[] responseData = postSigned(baseUrl + "/receipt/auth3ds/poll/" + merchantId, request);
            if(responseData.length == 0) {
                return null;
            }
            final AuthResult response = AuthResult.parseFrom( responseData );
            return response;
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * No content is passed, so the body holds only the session header.
     */
    public MenuResponse fetchMenu() throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        try
        {
            final byte[] responseData = postSigned( baseUrl + "/menu/fetchAll", null );
            final MenuResponse response = MenuResponse.parseFrom( responseData );
            return response;

        } catch (IOException e)
        {
            e.printStackTrace();
        }
        throw new AuthRequiredException();
    }

    /**
     * Sends the current password only; the raw value is kept for re-encryption in postAndRetry.
     */
    public LoginRequest validatePassword(final String password) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        final PasswordRequest request = buildPasswordRequest(password, null);
        try
        {
            final byte[] responseData = postAndRetry(baseUrl + "/profile/validatePassword/" + merchantId, request, password, null);
            final LoginRequest response = LoginRequest.parseFrom( responseData );
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * Sends only the session header, with no content message.
     */
    public TcResponse updateTc() throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        try
        {
            final byte[] responseData = postSigned(baseUrl + "/profile/updateTC", null);
            final TcResponse response = TcResponse.parseFrom( responseData );
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * The reply is parsed as TcResponse, the same type updateTc uses.
     */
    public TcResponse updateMessagingId(final String messagingId) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        final MessagingIdRequest request = MessagingIdRequest.newBuilder().setMessagingId( messagingId ).build();
        try
        {
            final byte[] responseData = postSigned(baseUrl + "/messaging/updateId", request );
            final TcResponse response = TcResponse.parseFrom( responseData );
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * The id is wrapped in LongValueMessage, the same message deleteShipping sends to its own
     * endpoint.
     */
    public ApiResult deleteBilling(final long id) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        final LongValueMessage request = LongValueMessage.newBuilder().setId( id ).build();

        try
        {
            final byte[] responseData = postSigned( baseUrl + "/profile/deleteBilling/" + merchantId, request );
            final ApiResult response = ApiResult.parseFrom( responseData );
            return response;
        } catch( IOException e ) {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    public ApiResult deleteShipping(final long id) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        final LongValueMessage request = LongValueMessage.newBuilder().setId( id ).build();

        try
        {
            final byte[] responseData = postSigned( baseUrl + "/profile/deleteShipping/" + merchantId, request );
            final ApiResult response = ApiResult.parseFrom( responseData );
            return response;
        } catch( IOException e ) {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * The card id travels in a PaymentMessage; the reply parses into the same CardResponse type
     * that linkCard returns.
     */
    public CardResponse delinkCard(final long cardId) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        final PaymentMessage request = PaymentMessage.newBuilder().setCardId(cardId).build();

        try
        {
            final byte[] responseData = postSigned( baseUrl + "/card/delink/" + merchantId, request );
            final CardResponse response = CardResponse.parseFrom( responseData );
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * Both lookup strings are set without null checks.
     */
    public ServiceResponse queryLookup(final String lookupRecord, final String lookupString) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        final LookupRequest request = LookupRequest.newBuilder().setLookupRecord(lookupRecord).setLookupString(lookupString).build();
        try
        {
            final byte[] responseData = postSigned( baseUrl + "/lookup/query/" + merchantId, request );
            final ServiceResponse response = ServiceResponse.parseFrom( responseData );
            return response;
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * This path carries no merchant id. Like activateSession, it is posted with a session header,
     * so sending it also opens a session if none is open.
     */
    public RegistrationResponse sendSms(final String msisdn) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        final SmsRequest request = SmsRequest.newBuilder().setPlatform(msisdn).build();
        try
        {
            final byte[] responseData = postSigned( baseUrl + "/sms/send", request );
            final RegistrationResponse response = RegistrationResponse.parseFrom( responseData );
            return response;
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * Same flow as validatePassword but against the create endpoint; the plain password is kept
     * for re-encryption after a 403.
     */
    public LoginRequest createPassword(final String password) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        final PasswordRequest request = buildPasswordRequest(password, null);
        try
        {
            final byte[] responseData = postAndRetry( baseUrl + "/profile/createPassword/" + merchantId, request, password, null );
            final LoginRequest response = LoginRequest.parseFrom( responseData );
            return response;
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * The index is passed through unchanged in a ProfileDataRequest.
     */
    public SyncResponse getProfileData(final long index) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        final ProfileDataRequest request = ProfileDataRequest.newBuilder().setIndex(index).build();
        try
        {
            final byte[] responseData = postSigned( baseUrl + "/profile/getProfileData/" + merchantId, request );
            final SyncResponse response = SyncResponse.parseFrom( responseData );
            return response;
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * Builds the same message as authenticate3ds, with the same non-null requirement on
     * extraReference, but posts it to the validate endpoint.
     */
    public LoginResponse validate3ds(final AuthRequest request, final SecureCodeRequest secureCode ) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
		final SecureCodeMessage sec = SecureCodeMessage.newBuilder()
				.setCardId(secureCode.secureCodeId)
				.setCode(secureCode.paRes)
            .build();

		final Auth3dsRequest.Builder builder = Auth3dsRequest.newBuilder()
				.setSecureCode(sec);
        builder.setAmount(request.amount);
        builder.setReference(request.extraReference);
        if (request.paymentMethod != null)
        {
            builder.setPaymentMethod(request.paymentMethod);
        }
        try
        {
            final byte[] responseData = postSigned(baseUrl + "/validate3Ds/" + merchantId, builder.build());
            final LoginResponse response = LoginResponse.parseFrom( responseData );
            return response;

        } catch (IOException e)
        {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * The card id is sent in the cardIndex field of the request.
     */
    public SecureCodeResponse getValidateUrl(final long cardId) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        final Card3dsUrlRequest request = Card3dsUrlRequest.newBuilder().setCardIndex(cardId).build();

        try
        {
            final byte[] responseData = postSigned( baseUrl + "/card/get3dsValidateUrl/" + merchantId, request );
            final SecureCodeResponse response = SecureCodeResponse.parseFrom( responseData );
            return response;
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        throw new AuthRequiredException();
    }

    /**
     * Same request as getValidateUrl; only the endpoint differs.
     */
    public SecureCodeResponse getAuthUrl(long cardId) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        final Card3dsUrlRequest request = Card3dsUrlRequest.newBuilder().setCardIndex(cardId).build();

        try
        {
            final byte[] responseData = postSigned( baseUrl + "/card/get3dsAuthUrl/" + merchantId, request );
            final SecureCodeResponse response = SecureCodeResponse.parseFrom( responseData );
            return response;
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        throw new AuthRequiredException();
    }

    /**
     * Same empty-body rule as pollReceipt: an empty reply returns null.
     */
    public AuthResult pollValidate3ds(long purchaseTimeStamp) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        final PollRequest request = PollRequest.newBuilder().setPurchaseTimestamp( purchaseTimeStamp ).build();

        try
        {
            final byte[] responseData = postSigned( baseUrl + "/receipt/validate3ds/poll/" + merchantId, request );
            if( responseData.length == 0 ) {
                return null;
            }
            final AuthResult response = AuthResult.parseFrom( responseData );
            return response;
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        throw new AuthRequiredException();
    }

    /**
     * Sends only the session header to the reset endpoint.
     */
    public ApiResult resetProfile() throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        try
        {
            final byte[] responseData = postSigned(baseUrl + "/profile/resetProfile/" + merchantId, null);
            final ApiResult response = ApiResult.parseFrom( responseData );
            return response;
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * Sends only the session header and parses the reply into a Packet.
     */
    public Packet getProfile() throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        try
        {
            final byte[] responseData = postSigned(baseUrl + "/profile/getProfile/" + merchantId, null);
            final Packet response = Packet.parseFrom( responseData );
            return response;
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        throw new AuthRequiredException();
    }

    /**
     * Framing: a SessionHeader with the current id and sequence number, then the content, each
     * written through MessageWriter into one buffer. A null content sends the header alone.
     */
    private byte[] postSigned( final String postUrl, final Message content) throws ApiException, AuthRequiredException, ConnectionException, NetworkException, IOException {
        // A zero id or zero sequence number marks a session that was never opened, so one is
        // opened before the header is built.
        if(session.sessionId == 0 || session.sequenceNumber == 0){
           openSession();
        }
        final SessionHeader header = SessionHeader.newBuilder()
                .setSessionId(session.sessionId)
                .setSequenceNumber(session.sequenceNumber)
                .build();

        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        MessageWriter.write(outputStream, header);
        if(content != null) {
            MessageWriter.write(outputStream, content);
        }
        System.out.println("[NIX] Calling POST to URL: " + postUrl);
        // The status code alone selects the outcome below: 403 reopens and resends, 200 returns
        // the raw body, anything else throws.
        final HttpResponse response = httpClient.post(postUrl, outputStream.toByteArray());
        if(response.statusCode == 403)
        {
            // on 403, open a new session and send again
            openSession();
            // The recursive call builds a fresh header from the new session id and sequence
            // number; the content message itself is resent unchanged.
            return postSigned( postUrl, content );
        }
        else if (response.statusCode == 200)
        {
            // The body is returned unparsed; each caller parses it into its own response type.
            return response.body;
        }
        else
            {
                System.out.println("[NIX] Received HTTP Error: " + response.statusCode);
            throw new AuthRequiredException();
        }
    }

    /**
     * Same flow as postSigned, except that on a 403 the passwords are encrypted again under the new
     * session key before resending. The raw passwords are passed in for that.
     */
    private byte[] postAndRetry( final String postUrl, final PasswordRequest content, final String password, final String newPassword) throws ApiException, AuthRequiredException, ConnectionException, NetworkException, IOException {
        if(session.sessionId == 0 || session.sequenceNumber == 0){
           openSession();
        }
        final SessionHeader header = SessionHeader.newBuilder()
            .setSessionId(session.sessionId)
            .setSequenceNumber(session.sequenceNumber)
            .build();

        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        MessageWriter.write(outputStream, header);
        if(content != null) {
            MessageWriter.write(outputStream, content);
        }
        System.out.println("[NIX] Calling POST to URL: " + postUrl);
        final HttpResponse response = httpClient.post(postUrl, outputStream.toByteArray());
        if(response.statusCode == 403)
        {
            // the password is encrypted with the session key, so rebuild it for the new session
            openSession();
            // A new PasswordRequest is built under the new key and handed to postSigned, so a
            // further 403 resends that rebuilt request without encrypting again.
            return postSigned( postUrl, buildPasswordRequest(password, newPassword));
        }
        else if (response.statusCode == 200)
        {
            return response.body;
        }
        else
        {
            System.out.println("[NIX] Received HTTP Error: " + response.statusCode);
            throw new AuthRequiredException();
        }
    }

    /**
     * Purchase variant that keeps the builder and the plain card key or password. On a 403 the one
     * given is encrypted again for the new session and set on the same builder.
     */
    private byte[] postRefreshing(final String postUrl, final PurchaseRequest.Builder b, final String cardkey, final String password) throws ApiException, AuthRequiredException, ConnectionException, NetworkException, IOException {
        if(session.sessionId == 0 || session.sequenceNumber == 0){
            openSession();
        }
        final SessionHeader header = SessionHeader.newBuilder()
                .setSessionId(session.sessionId)
                .setSequenceNumber(session.sequenceNumber)
                .build();

        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        MessageWriter.write(outputStream, header);
        if(b != null) {
            // Building here does not consume the builder, so the same builder can be changed and
            // built again for the resend.
            MessageWriter.write(outputStream, b.build());
        }
        System.out.println("[NIX] Calling POST to URL: " + postUrl);
        final HttpResponse response = httpClient.post(postUrl, outputStream.toByteArray());
        if(response.statusCode == 403)
        {
            // the card key or password is encrypted with the session key, so re-encrypt it for the new session
            openSession();
            if(password != null)
            {
                b.setPassword(buildPasswordRequest(password, null));
            }
            else
            {
                // The card key is encrypted under the key that openSession just stored, with the
                // same cipher and arguments as purchaseWithCardKey.
                final String cvvKey = PasswordCipher.encrypt(session.key, cardkey, 0L);
                final CardKeyRequest ck = CardKeyRequest.newBuilder().setCardKey(cvvKey).build();
                b.setCardKey(ck);
            }
            // Only the card key or password is replaced. Every other field already on the builder
            // is sent again unchanged.
            return postSigned( postUrl, b.build());
        }
        else if (response.statusCode == 200)
        {
            return response.body;
        }
        else
        {
            System.out.println("[NIX] Received HTTP Error: " + response.statusCode);
            throw new AuthRequiredException();
        }
    }


    /**
     * Public so callers can force a new session. On success it sets the session id, sequence
     * number and key. It may still throw afterwards to report a required update, a failure, an
     * optional update with a message, or changed terms.
     */
    public void openSession() throws ApiException, AuthRequiredException, ConnectionException, NetworkException
    {
       // Loads the stored session data first, so a token saved by an earlier run is reused before
       // asking for a new one.
       session.loadFrom(settings);

        credentials.token = session.store.token;

       String token = credentials.getToken();

       // An empty stored token means none is saved, so one is fetched through the session and
       // written back into both the store and the credentials.
       if(token.length() == 0)
       {
           session.store.token = session.fetchToken(settings);

           credentials.token = session.store.token;

          token = credentials.getToken();
       }

       // The session request carries the app name, token, session store, app info and UTC offset.
       // It is framed without a session header, since no session exists yet.
       final NewSessionRequest request = SessionRequestFactory.create(appName, token, session.store, appInfo, utcOffset);
       final SessionResponse response;
       try
       {
          final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
          MessageWriter.write(outputStream, request);

          final HttpResponse httpResponse = httpClient.post(baseUrl + "/session/new/" + merchantId, outputStream.toByteArray());
          // Any status other than 200, including 403, is treated as needing authentication; there
          // is no retry here, which prevents reopen loops inside this method.
          if(httpResponse.statusCode != 200)
          {
             throw new AuthRequiredException();
          }
          response = SessionResponse.parseFrom(httpResponse.body);
       }
       catch (IOException e)
       {
          e.printStackTrace();
          throw new AuthRequiredException();
       }

       // These are assigned before any of the checks below, so a session whose response also
       // signals an update or terms change is still kept and used by later requests.
       session.sessionId = response.getSessionId();
       session.sequenceNumber = response.getSequenceNumber();
       session.key = response.getSessionKey().toByteArray();

        setToken(response.getToken());

        // a mandatory update is pending
        if( response.getUpdateAvailable() && !response.getUpdateOptional() )
        {
            if( response.hasUpdateMessage() )
            {
                throw new ApiException(response.getUpdateMessage(), true);
            }
            else
            {
                throw new ApiException("Please update your application", true);
            }
        }

       if(!response.getSuccess())
       {
           // Carries the server's error message and code to the caller.
           throw new ConnectionException(response.getErrorMessage(), response.getErrorCode() );
       }

        // an optional update is pending
        if(response.getUpdateAvailable() && response.getUpdateOptional())
        {
            if(response.hasUpdateMessage())
            {
                throw new ApiException(response.getUpdateMessage(), false);
            }
        }

        // Changed terms are checked last, so they are reported only when none of the earlier
        // conditions threw.
        if(response.getTermsUpdated())
       {
          throw new NetworkException("You need to accept the latest Terms and Conditions");
       }
    }

    /**
     * Only openSession calls this, so the field always holds the token from the latest session
     * response.
     */
    private void setToken(String token) {
       this.token = token;
    }

    /**
     * Both passwords are encrypted with the session key, opening a session first if none is open. A
     * request built before a session reopen carries ciphertext for the old key. A null newPassword
     * sends only the current password.
     */
    public PasswordRequest buildPasswordRequest(final String password, final String newPassword) throws ApiException, AuthRequiredException, ConnectionException, NetworkException {
        // Public, so it can be called directly; like the senders, it opens a session first when
        // the id or sequence number is zero.
        if(session.sessionId == 0 || session.sequenceNumber == 0){
            openSession();
        }
        // Uses FieldCipher, whereas the card key is encrypted with PasswordCipher; the two must
        // stay matched to what the endpoints expect.
        final String currentEncrypted = FieldCipher.encrypt(session.key, password);

        final PasswordRequest.Builder requestBuilder;
        if(newPassword != null)
        {
            final String newPasswordEncrypted = FieldCipher.encrypt(session.key, newPassword);
            requestBuilder = PasswordRequest.newBuilder()
                    .setPassword(currentEncrypted)
                    .setNewPassword(newPasswordEncrypted);

        }
        else
        {
            requestBuilder = PasswordRequest.newBuilder()
                    .setPassword(currentEncrypted);
        }


        return requestBuilder.build();
    }

    /**
     * Returns null until openSession has stored a session response token.
     */
    public String getToken() {
        return this.token;
    }
}
