/*
 * Handles SMS Retriever broadcasts: on success it cuts a five-character code from the message and
 * passes it to the registered ResultListener, and on timeout it calls onDone.
 */
package com.dravalor.masterpasslibrary.callbacks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsReceiver : BroadcastReceiver(){

    /**
     * Stays null until setReceiver is called; while null, retrieved codes are dropped and timeouts
     * go unreported.
     */
    private var receiver: ResultListener? = null

    fun setReceiver(receiver: ResultListener){
        this.receiver = receiver
    }


    override fun onReceive(context: Context, intent: Intent) {

        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action){

            val extra:Bundle = intent.extras!!
            val status:Status = extra[SmsRetriever.EXTRA_STATUS] as Status
            // Status codes other than SUCCESS and TIMEOUT are ignored.
            when (status.statusCode){
                CommonStatusCodes.SUCCESS -> {

                    val message:String = extra[SmsRetriever.EXTRA_SMS_MESSAGE] as String
                    if (receiver != null){
                        // The code is the five characters following the first colon
                        val start = message.indexOf(":")+1
                        // For "PIN:12345 sent", indexOf gives 3, so substring(4, 9) is "12345";
                        // with no colon, indexOf is -1 and the first five characters are taken.
                        val end = message.indexOf(":")+6
                        val code: String = message.substring(start, end)
                        receiver!!.onResult(code)
                    }
                }
                CommonStatusCodes.TIMEOUT -> {
                    receiver?.onDone()
                }
            }
        }
    }

}
