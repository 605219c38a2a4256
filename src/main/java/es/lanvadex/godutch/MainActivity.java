package es.lanvadex.godutch;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SimpleCursorAdapter;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;

/**
 * The first tab splits a typed amount by a number of people. The second lists participants and
 * their balances.
 */
public class MainActivity extends AppCompatActivity{

   private SQLiteDatabase db;
   private TabHost tabs;
   private TextView importe;
   public String importeTotal = "";

   public boolean redondeaArriba;

    Button inserto;
    @Override
    public void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     setContentView(R.layout.activity_main);

        final Switch btSw = (Switch) findViewById(R.id.switch1);


        btSw.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {//If ON checked; set redondeaArriba as true
               // With redondeaArriba set, calcularCuotas rounds up. The split is recomputed right away.
               redondeaArriba = btSw.isChecked();
               calcularCuotas();
           }});

     //---use the AdView defined in the layout---
     AdView mAdView = (AdView) findViewById(R.id.adView);

     //---request an ad---
     AdRequest adRequest = new AdRequest.Builder().build();
     mAdView.loadAd(adRequest);

     importe = (TextView) findViewById(R.id.importeTotal);
     TabHost.TabSpec tab1, tab2;
        
     tabs =(TabHost)findViewById(android.R.id.tabhost);
     tabs.setup();
        
     tab1 = tabs.newTabSpec("Pestaña 1"); tab2 = tabs.newTabSpec("Pestaña 2");//Creación de las pestañas
        
     tab1.setIndicator(getResources().getString(R.string.normal));			//Label de las pestañas
     tab2.setIndicator(getResources().getString(R.string.concompras));

     tab1.setContent(R.id.tab1);
     tab2.setContent(R.id.tab2);	//Relación de una pestaña del textHost. Pestaña, donde, contenido.
        
     tabs.addTab(tab1);
     tabs.addTab(tab2); 

     tabs.setCurrentTab(0);		//Selecciona la pestaña que queremos que se visualice.(Primera pestaña = 0)
        
     final SeekBar cantPersonas = (SeekBar) findViewById(R.id.seekBar1);
     final TextView person = (TextView) findViewById(R.id.personas);
     cantPersonas.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()  {
                                                     
        String progressChanged = null;
                                                     
        @Override
        public void onProgressChanged(SeekBar seekBar,
                    int progress, boolean fromUser) {
           progressChanged = Integer.toString(progress);

           //Workaround low start limit and personas 0 error.
           if (progress < 1) {
              progressChanged = "1";
           }
           person.setText(progressChanged);
           calcularCuotas();
        }

         @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
                                                             
        }

         @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    });
        
    final EditText cantTotal = (EditText) findViewById(R.id.importe);
    cantTotal.addTextChangedListener(new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
        	calcularCuotas();
        }
 
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            
        }
      
      
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before,
                int count) {
          // This writes the raw input into cuota, which afterTextChanged then replaces with the
          // formatted share. If the input is empty or ".", the raw text stays.
          TextView cuota = (TextView) findViewById(R.id.cuota);
          cuota.setText(s);
      }
   });
    
    botones();
    presentaLista();

 }	

   private void botones(){
       ImageButton btnInsertar = (ImageButton) findViewById(R.id.btnInsertar);
       btnInsertar.setOnClickListener(new Button.OnClickListener() {
           public void onClick(View v) {
               Insertar(v);
           }
       });
       // The second tab ends up shown, overriding setCurrentTab(0) in onCreate.
       tabs.setCurrentTab(1);

   }
    
    
    
// ********* INICIO PARTE QUE ACCEDE A LA BASE DE DATOS     *****************************
    private void Insertar(View v){
        Intent i = new Intent(this, InsertarActivity.class);
        startActivity(i);
    }
    
    private void presentaLista(){
        
        DbManager manager = new DbManager(this);
       
          // An adapter that binds the result Cursor to the ListView
   
       Cursor cursor=manager.leer();
              
       // The order must match the view ids below: nombre goes to text1, pagado to text2, apagar to
       // text3.
       String[] Desde=new String[]{DbManager.CN_Nombre, DbManager.CN_Pagado, DbManager.CN_APagar};
          SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(
                     this, // Context
                   R.layout.two_list_item, // A layout file that defines the views for this list item.
                     cursor, // el resultado del cursor
                     Desde, // the column names to setup between which data to bind
          new int[] {android.R.id.text1, android.R.id.text2, R.id.text3}, // The views that receive each column
          0); // Flags used to determine the behavior of the adapter; may be any combination of FLAG_AUTO_REQUERY and FLAG_REGISTER_CONTENT_OBSERVER.

        ListView lista = (ListView)findViewById(R.id.listaParticipa);    //"listaParticipa" es el id de un listview
        lista.setAdapter(mAdapter);
        
        // The participant count, shown only in the toast.
        Integer nume=lista.getCount();
        String escote=manager.escote();
        importe.setText(escote);


         Toast.makeText(getApplicationContext(), nume.toString(), Toast.LENGTH_SHORT).show();


        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(android.widget.AdapterView<?> arg0, View arg1, int position, long id  ) {
                Intent i = new Intent(MainActivity.this , EditarActivity.class);    //con this apunta a la actividad actual
                // The cursor includes _id, so this id is the row's _id. It is passed as text for
                // buscar.
                String mid=""+id;
                i.putExtra( "id", mid );
                startActivity(i);
            }

             });


    }
    
    
   @Override
   protected void onDestroy() {
      // The list's cursor goes with this screen. The shared database handle stays open.
      ListView lista = (ListView) findViewById(R.id.listaParticipa);
      ((SimpleCursorAdapter) lista.getAdapter()).getCursor().close();
      super.onDestroy();
   }

// *********  FIN PARTE QUE ACCEDE A LA BASE DE DATOS    ****************************************
    
    private void calcularCuotas() {
        TextView cPersonas = (TextView) findViewById(R.id.personas);
        TextView importe = (TextView) findViewById(R.id.importe);
        String impo=importe.getText().toString();
        // This keeps parseFloat away from an empty field or a lone decimal point.
        if ((!impo.equals(""))&&(!impo.equals("."))) {
            TextView cuota = (TextView) findViewById(R.id.cuota);
            // Groups thousands and shows at most two decimals. 1234.5 becomes "1,234.5" with
            // locale separators.
            DecimalFormat formato = new DecimalFormat( "#,###.##" );
            // The slider handler writes at least "1" here once it has moved.
            float Personas = Float.parseFloat(cPersonas.getText().toString());
            float Importe = Float.parseFloat(importe.getText().toString());
            // Example: 100 / 3 = 33.333 shows as "33.33". Rounded up, it shows as "34".
            float cuotaExacta = (Importe / Personas);
            if (redondeaArriba) {
                long cuotaRedondeada = (long) Math.ceil(cuotaExacta);
                cuota.setText(formato.format((float) cuotaRedondeada));
            } else {
                cuota.setText(formato.format(cuotaExacta));
            }
        }
    }
    
   
    
     @Override
     public boolean onCreateOptionsMenu(Menu menu) {
    	// Inflate the menu; this adds items to the action bar if it is present.
    	getMenuInflater().inflate(R.menu.menu_main, menu);

         // Locate MenuItem with ShareActionProvider
         MenuItem shareItem = menu.findItem(R.id.action_share);

         // Fetch ShareActionProvider
         ShareActionProvider actionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);

         return super.onCreateOptionsMenu(menu);

	 }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();

      if (id == R.id.action_share) {
         fCompartir();
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   /**
    * Shares a fixed text through the system chooser.
    */
   private void fCompartir() {
      Intent sendIntent = new Intent();
      sendIntent.setAction(Intent.ACTION_SEND);
      sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.compartir));
      sendIntent.setType("text/plain");
      startActivity(Intent.createChooser(sendIntent, getString(R.string.txtCompartir)));
   }

}
