/*
 * Edit screen for one participant, opened with the row id in the "id" extra. rellena loads the
 * name and paid amount into the fields. guardar writes them back and eliminar deletes the row;
 * both recompute the split and return to MainActivity. cancelar just closes. The ID read in
 * onCreate is what the later actions act on.
 */
package es.lanvadex.godutch;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class EditarActivity extends AppCompatActivity{
    private SQLiteDatabase db;
    private String ID;
    
    @Override
      protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_editar);

       rellena();
      }

    private void rellena(){
      Bundle extras = getIntent().getExtras();
      // Kept in a field so guardar and eliminar act on the same row that was displayed.
      ID = extras.getString("id");

      // Building a manager opens the shared handle if needed before buscar runs.
      DbManager manager = new DbManager(this);
      Cursor cursor=manager.buscar(ID);
      TextView nombre=(TextView) findViewById(R.id.Nombre);
      TextView pagado=(TextView) findViewById(R.id.Pagado);
      
      if(cursor != null) {
       cursor.moveToFirst();
      }
      // Indexes 1 and 2 follow buscar's projection of _id, nombre, pagado.
      nombre.setText(cursor.getString(1));
      pagado.setText(cursor.getString(2));
      cursor.close();

     }

    
    public void guardar(View v){
        DbManager manager = new DbManager(this);
        EditText nom= (EditText)findViewById(R.id.Nombre);
        EditText pag= (EditText)findViewById(R.id.Pagado);
        // modificar already recomputes the balances, so the escote call after it repeats that
        // work.
        manager.modificar(ID, nom.getText().toString(), pag.getText().toString());
        manager.escote();
        returnHome();
    }
   
    public void cancelar(View v){
        finish();
    }
    
    public void eliminar(View v){
        DbManager manager = new DbManager(this);
        manager.eliminar(ID);
        manager.escote();
        returnHome();
    }

  private void returnHome() {
     // Hides the keyboard of the focused field before leaving the screen.
     InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
     imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

     // CLEAR_TOP returns to a MainActivity already in the task by closing the screens stacked
     // above it.
     Intent home_intent = new Intent(getApplicationContext(), MainActivity.class)
                          .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
     startActivity(home_intent);
     finish();
  }
}
