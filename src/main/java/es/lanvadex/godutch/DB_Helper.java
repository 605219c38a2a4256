/*
 * Creates the participants SQLite database the first time it is opened and seeds it with three
 * sample rows whose names come from string resources. DbManager supplies the table schema.
 * onUpgrade is empty, so the schema stays at version 1.
 */
package es.lanvadex.godutch;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DB_Helper extends SQLiteOpenHelper {
    
    private static final String Db_name="AEscote9.sqlite";
    private static final int Db_version=1;
    private static final String Table_Name="TParticipantes";
    private static final String CN_Nombre="nombre";
    private static final String CN_Pagado="pagado";
    private static final String CN_APagar="apagar";
    
    private DbManager manager;
    private static SQLiteDatabase db;
    private Context context;

    public DB_Helper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                     int version) {
        super(context, name, factory, version);
    }

    public DB_Helper(Context context){
        // Fixed file name and version. If no file by that name exists, opening the database runs
        // onCreate once.
        super(context, Db_name, null, Db_version);
        // onCreate reads the seed names through this stored context.
        this.context=context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
            String ami1=context.getResources().getString(R.string.amigo1);
            String ami2=context.getResources().getString(R.string.amigo2);
            String ami3=context.getResources().getString(R.string.amigo3);
    	    // The table must exist before the inserts. Its schema text lives in
    	    // DbManager.Create_Table.
    	    db.execSQL(DbManager.Create_Table);
            // The seed rows are balanced. Paid amounts of 10, 20 and 0 total 30, so each share is
            // 10, and apagar = share - pagado gives 0, -10 and 10.
            db.insert(Table_Name, null, genValores(ami1, "10","0"));
            db.insert(Table_Name, null, genValores(ami2, "20","-10"));
            db.insert(Table_Name, null, genValores(ami3, "0","10"));
    }

    /**
     * Builds one row with all three value columns, stored as text to match the text columns.
     */
    private static ContentValues genValores(String nombre, String pagado, String apagar){
      
      ContentValues valores = new ContentValues();
      valores.put(CN_Nombre,nombre);
      valores.put(CN_Pagado,pagado);
      valores.put(CN_APagar,apagar);
      return valores;
      
     }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
 
    }

}
