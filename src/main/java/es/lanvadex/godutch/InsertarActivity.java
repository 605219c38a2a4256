/*
 * Add screen. agrego inserts the typed name and paid amount, recomputes the split and goes back to
 * MainActivity. cancelar closes without saving.
 */
package es.lanvadex.godutch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InsertarActivity extends AppCompatActivity {
	private DbManager manager;

 	@Override
  	protected void onCreate(Bundle savedInstanceState) {
   		super.onCreate(savedInstanceState);
   		setContentView(R.layout.activity_insertar);
 	}
	public void agrego(View v){
   		// Needed even though insertar is static, because the constructor is what opens the shared
   		// database handle.
   		DbManager manager = new DbManager(this);
   		EditText nom= (EditText)findViewById(R.id.Nombre);
   		EditText pag= (EditText)findViewById(R.id.Pagado);
   		// Values are stored as typed text, and apagar stays 0 until the escote call below.
   		DbManager.insertar(nom.getText().toString(), pag.getText().toString());
		manager.escote();
		returnHome();

  	}
 	public void cancelar(View v){
   		finish();
  	}

	private void returnHome() {

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

		Intent home_intent = new Intent(getApplicationContext(), MainActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// No finish() here. The flag removes this screen only when MainActivity sits below it in
		// the task.
		startActivity(home_intent);

	}
}
