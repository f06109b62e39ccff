/*
 * Home screen whose six image buttons and privacy image are each wired to a listener object that
 * holds this activity. When a started activity returns OK under request code 1 to 5,
 * onActivityResult stores a mode name in AppState.sourceType and the returned Uri in
 * AppState.imageUri. It then opens BlurBGMyCropActivity. A cancelled result under any code only
 * shows a short message.
 */
package carol.blurbackground.maskingeffect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BlurBGStartActivity extends AppCompatActivity {
    ImageButton instaButton;
    ImageButton magicButton;
    ImageButton myCreationButton;
    ImageButton pipButton;
    ImageButton shapeButton;
    ImageButton shapeColorButton;
    ImageView privacyView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            AppState.sourceType = "magic";
            AppState.imageUri = data.getData();
            startActivity(new Intent(this, BlurBGMyCropActivity.class));
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            AppState.sourceType = "shape";
            AppState.imageUri = data.getData();
            startActivity(new Intent(this, BlurBGMyCropActivity.class));
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            AppState.sourceType = "color";
            AppState.imageUri = data.getData();
            startActivity(new Intent(this, BlurBGMyCropActivity.class));
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            AppState.sourceType = "pip";
            AppState.imageUri = data.getData();
            startActivity(new Intent(this, BlurBGMyCropActivity.class));
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            AppState.sourceType = "insta";
            AppState.imageUri = data.getData();
            startActivity(new Intent(this, BlurBGMyCropActivity.class));
        } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.blurbgactivity_start);
        getSupportActionBar().hide();

        // A missing banner view or a failed ad request is swallowed, so the screen still works.
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            AdView adView = (AdView) this.findViewById(R.id.adView);
            adView.loadAd(adRequest);
        } catch (Exception e) {
        }


        // Views are looked up after setContentView; before it, findViewById would return null.
        this.magicButton = (ImageButton) findViewById(R.id.btn_magicblur);
        this.shapeButton = (ImageButton) findViewById(R.id.btn_shapeblur);
        this.shapeColorButton = (ImageButton) findViewById(R.id.btn_shapecolor);
        this.pipButton = (ImageButton) findViewById(R.id.btn_pipblur);
        this.instaButton = (ImageButton) findViewById(R.id.btn_instasquare);
        this.myCreationButton = (ImageButton) findViewById(R.id.btn_mycreation);
        this.privacyView = (ImageView) findViewById(R.id.ivprivacy);
        // Each listener receives this activity as its only argument. The request code a listener
        // uses lives in that listener's class, and onActivityResult handles only codes 1 to 5.
        this.magicButton.setOnClickListener(new StartPickMagicBlurClickListener(this));
        this.shapeButton.setOnClickListener(new StartPickShapeBlurClickListener(this));
        this.shapeColorButton.setOnClickListener(new StartPickInstaSquareClickListener(this));
        this.pipButton.setOnClickListener(new StartPickShapeColorClickListener(this));
        this.instaButton.setOnClickListener(new StartPickPipBlurClickListener(this));
        this.myCreationButton.setOnClickListener(new StartOpenSavedImagesClickListener(this));
        this.privacyView.setOnClickListener(new StartMenuClickListener(this));


    }

}
