/*
 * Plays a bundled video while showing the amount and merchant name passed in the intent. The
 * playback position is saved in onPause and restored in onResume. The receipt button opens
 * ReceiptActivity with the receiptId from the intent and closes this screen.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.dravalor.vodapay.masterpass.R;

public class SonicActivity extends AppCompatActivity {

    private VideoView videoView;
    /**
     * In milliseconds, and 0 until the first pause, so the first resume seeks to the start.
     */
    private int savedPosition;
    private long receiptId = 0;


    public void done(View view) {
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sonic);

        videoView = (VideoView) findViewById(R.id.videoView);
        // -1 when the extra is missing.
        receiptId = getIntent().getLongExtra("receiptId", -1);
        final TextView amountView = (TextView) this.findViewById(R.id.amount);
        final TextView merchantView = (TextView) this.findViewById(R.id.mechantname);
        amountView.setText(getIntent().getStringExtra("amount"));
        merchantView.setText(getIntent().getStringExtra("merchant"));

        // No playback controls are shown.
        videoView.setMediaController(null);
        // Points at the raw video resource inside this app's own package.
        Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sonic);
        videoView.setVideoURI(video);

        // onResume also seeks and starts right after onCreate; seeking to 0 there does not disturb
        // playback.
        videoView.start();
    }

    @Override protected void onPause() {
        super.onPause();
        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override protected void onResume() {
        super.onResume();
        videoView.seekTo(savedPosition);
        videoView.start();
    }

    public void receiptClick(View view) {
        final Intent receiptIntent = new Intent(this, ReceiptActivity.class);
        receiptIntent.putExtra("receiptId", receiptId);
        startActivity(receiptIntent);
        // Finished so that going back from the receipt does not return here.
        this.finish();
    }
}
