/*
 * Holds the participants table schema and the queries the screens run: insert, read all, find by
 * id, update, delete and the equal-split recalculation. Each screen builds a DbManager with its
 * context. The constructor opens the shared static handle, so the static insertar works only after
 * some constructor has run. escote sums the paid amounts, divides by the row count rounded to
 * cents, and writes each row's balance.
 */
package es.lanvadex.godutch;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The database handle is static and shared by every instance. The first constructor call opens it
 * and later calls reuse it while it is open.
 */
public class DbManager extends AppCompatActivity {
    private static final String Table_Name="TParticipantes";
    /**
     * The amounts are text columns that default to 0. SQLite's Sum still adds numeric strings as
     * numbers.
     */
    public static final String Create_Table="create table TParticipantes " +
            "(_id integer primary key autoincrement,nombre text not null,pagado text DEFAULT 0,apagar text DEFAULT 0);";
    public static final String CN_Nombre="nombre";
    public static final String CN_Pagado="pagado";
    public static final String CN_APagar="apagar";
    private static final String CN_Id="_id";

    private static SQLiteDatabase db;


    public DbManager(Context context){
        if (db == null || !db.isOpen()) {
            DB_Helper helper=new DB_Helper(context);
            db=helper.getWritableDatabase();
        }
    }
    
    @Override
      protected void onCreate(Bundle savedInstanceState) {
              super.onCreate(savedInstanceState);
              setContentView(R.layout.activity_editar);
      }

    /**
     * Sets only the name and paid amount. On insert, apagar takes its default 0 until escote
     * recomputes it. On update, the stored apagar is left unchanged.
     */
    private static ContentValues genValores(String nombre, String pagado){
     
     ContentValues valores = new ContentValues();
     valores.put(CN_Nombre,nombre);
     valores.put(CN_Pagado,pagado);
     return valores;
     
    }

    /**
     * Static, so callers can insert without an instance, but db is non-null only once a
     * constructor has opened it.
     */
    public static void insertar(String nombre, String pagado) {
       db.insert(Table_Name, null, genValores(nombre, pagado));
    }

    public Cursor leer(){
     // _id is included because SimpleCursorAdapter needs it. The caller owns the returned cursor
     // and must close it.
     String[] columnas=new String[]{CN_Id,CN_Nombre,CN_Pagado,CN_APagar};
     Cursor c=db.query(Table_Name, columnas, null,null,null,null,null);

    return c;
    }

    public Cursor buscar(String id){
     String[] columnas=new String[]{CN_Id,CN_Nombre,CN_Pagado};
     // The id is bound as a parameter. Index 1 is nombre and index 2 is pagado. The cursor is
     // empty if no row matches.
     Cursor c=db.query(Table_Name, columnas, CN_Id + " = ?", new String[] { id }, null,null,null,null);
     return c;
    }

    public void modificar(String id, String nom, String pag){
     String[] valores=new String[]{id};
     db.update(Table_Name, genValores(nom, pag), "_id=?", valores);
     // Recomputes every balance right after the edit, so apagar reflects the new paid amount.
     escote();
    }
    
    public void eliminar(String id) {
      // Deleting does not recompute the split, so callers run escote afterwards.
      db.delete(Table_Name, CN_Id + " = ?", new String[] { id });
    }
    
    public void guardar(View v){
        
    }
   
    public void cancelar(View v){
        
    }
    
    public void eliminar(View v){
        
    }

    // Updates each participant's balance to the rounded equal share and returns a summary line
    public String escote(){
       Double Total;
       long numi;
       Cursor c,c1;

       String escote = "";

       // Only the row count is used from this query.
       c1 = db.rawQuery("SELECT pagado AS cPagado FROM TParticipantes",null);
       c1.moveToFirst();
       double nume= c1.getCount();
       c1.close();
       // With zero rows no division happens, and an empty string is returned.
       if(nume>0) {
           c = db.rawQuery("SELECT Sum(pagado) AS total FROM TParticipantes", null);
           c.moveToFirst();
           Total = Double.parseDouble(c.getString(0));
           Double cien = 100.0;
           // Rounds the share to cents. A total of 30 over 3 rows gives round(1000.0)/100 = 10.0.
           // A total of 10 over 3 gives round(333.33)/100 = 3.33.
           Double resultado = Math.round(Total * cien / nume) / cien;
           // Sets apagar to share - paid on every row: positive means the person owes, negative
           // means they are owed. Paid 20 with a share of 10 gives -10.
           db.execSQL("UPDATE TParticipantes SET apagar= -pagado + " + resultado);
           c.close();

           numi = Math.round(nume);
           // Example result: " Total: 30.0 / 3 = 10.0".
           escote = " Total: " + Total.toString() + " / " + numi + " = " + resultado;
       }

       return escote;
    }
}
