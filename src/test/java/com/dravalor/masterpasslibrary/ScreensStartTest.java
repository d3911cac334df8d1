package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dravalor.masterpasslibrary.repository.DataCache;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 1 (start-up and session) and 2 (registration), from the launcher. */
public class ScreensStartTest extends ScreensTestBase {

    @Test
    public void registeredDeviceStartsIntoHomeWithItsProfileCached() throws Exception {
        registerToHome();
        DataCache.clear();

        HomeActivity home = next(launch(), HomeActivity.class);

        assertNotNull(DataCache.getUserProfile());
        assertTrue(AppUtils.loggedIn);
        assertEquals(home, HomeActivity.instance);
    }

    @Test
    public void smsCodeFromTheRetrieverActivatesTheDevice() throws Exception {
        RegisterActivity register = typeNumber(launch());
        String code = smsCode();

        Bundle extras = new Bundle();
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "Your wallet code:" + code);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));

        HomeActivity home = skipAddCard(register);
        assertEquals(code, ((EditText) register.findViewById(R.id.smsCodeEditText)).getText().toString());
        assertNotNull(home);
    }
}
