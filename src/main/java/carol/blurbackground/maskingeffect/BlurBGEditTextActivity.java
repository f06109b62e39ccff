package carol.blurbackground.maskingeffect;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

/**
 * The text screen of the save screen: the typed text becomes AppState.addTextLabel and the screen
 * returns RESULT_OK. Back returns without a result.
 */
public class BlurBGEditTextActivity extends Activity implements OnClickListener {
    EditText textInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blurbgactivity_edit_text);
        textInput = (EditText) findViewById(R.id.et_text);
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AppState.addTextLabel = textInput.getText().toString();
        setResult(RESULT_OK);
        finish();
    }
}
