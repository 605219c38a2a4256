/*
 * Robolectric tests of the participant list kept through DbManager: the seeded rows, adding
 * through InsertarActivity, editing and deleting through EditarActivity, and escote's sharing of
 * the total. The helpers read rows straight from the list's adapter, tap buttons by their label
 * and follow the started intents. Every add, edit or delete ends in vuelveAMain, which rebuilds
 * MainActivity from the returned intent, so the list and the total are read again. Each row is
 * nombre|pagado|apagar, where apagar is the share minus what that person paid.
 */
package es.lanvadex.godutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParticipantesTest {

    /**
     * Not final, because vuelveAMain replaces it with the restarted activity, and all later reads
     * use that one.
     */
    private MainActivity main = Robolectric.setupActivity(MainActivity.class);

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** nombre|pagado|apagar of the list's row, as two_list_item shows it. */
    private String fila(int posicion) {
        ListView lista = main.findViewById(R.id.listaParticipa);
        // A null convertView makes the adapter inflate a new row, so a row can be read without the
        // list laying itself out.
        View v = lista.getAdapter().getView(posicion, null, lista);
        return texto(v, android.R.id.text1) + "|" + texto(v, android.R.id.text2) + "|" + texto(v, R.id.text3);
    }

    private int filas() {
        return ((ListView) main.findViewById(R.id.listaParticipa)).getCount();
    }

    private String total() {
        return texto(main.getWindow().getDecorView(), R.id.importeTotal);
    }

    /**
     * Taps the button labelled with the string, as a user would. Robolectric's getCurrentFocus
     * answers only what a test sets, so it is set to the view that the layout focused.
     */
    private static void pulsar(Activity a, int etiqueta) {
        shadowOf(a).setCurrentFocus(a.getWindow().getDecorView().findFocus());
        ArrayList<View> botones = new ArrayList<>();
        // The first view whose text matches the label is tapped; if no view has it, get(0) throws
        // and the test fails.
        a.getWindow().getDecorView().findViewsWithText(botones, a.getString(etiqueta), View.FIND_VIEWS_WITH_TEXT);
        botones.get(0).performClick();
    }

    /** Checks that the screen went back to MainActivity with CLEAR_TOP and starts it again. */
    private void vuelveAMain(Activity a) {
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Rebuilding from the returned intent runs the activity's startup again, so the list and
        // the total show the changed table.
        main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

    private EditarActivity editar(int posicion) {
        ListView lista = main.findViewById(R.id.listaParticipa);
        // Passes the row view, the position and the row id just as a tap on the list would.
        lista.performItemClick(lista.getAdapter().getView(posicion, null, lista), posicion,
                lista.getItemIdAtPosition(posicion));
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(EditarActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(EditarActivity.class, i).setup().get();
    }

    /** DbManager keeps its handle open for the process, so it is closed for the next test's database. */
    @After
    public void cierraLaBase() {
        cierraLaBase(main);
    }

    static void cierraLaBase(Context context) {
        // Static so MainActivityTest can use it too; the database is taken from the cursor leer
        // returns, and the cursor is closed before the database.
        Cursor c = new DbManager(context).leer();
        SQLiteDatabase db = ((SQLiteCursor) c).getDatabase();
        c.close();
        db.close();
    }

    @Test
    public void listsTheSeededParticipantsWithTheirBalances() {
        assertEquals(3, filas());
        // The list is read before escote runs, so a first start shows the seeded balances.
        assertEquals(main.getString(R.string.amigo1) + "|10|0", fila(0));
        assertEquals(main.getString(R.string.amigo2) + "|20|-10", fila(1));
        assertEquals(main.getString(R.string.amigo3) + "|0|10", fila(2));
        // The seeded payments 10 + 20 + 0 make 30, and 30 / 3 gives a share of 10.
        assertEquals(" Total: 30.0 / 3 = 10.0", total());
        // The toast shows the row count.
        assertEquals("3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addsAParticipantAndRecomputesEveryBalance() {
        main.findViewById(R.id.btnInsertar).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(InsertarActivity.class.getName(), i.getComponent().getClassName());

        // The same intent is used to start two separate screens, one that is cancelled and one
        // that adds.
        InsertarActivity cancelada = Robolectric.buildActivity(InsertarActivity.class, i).setup().get();
        pulsar(cancelada, R.string.cancelar);
        // Cancel only finishes the screen and starts no return to MainActivity.
        assertTrue(cancelada.isFinishing());

        InsertarActivity insertar = Robolectric.buildActivity(InsertarActivity.class, i).setup().get();
        ((TextView) insertar.findViewById(R.id.Nombre)).setText("Dana");
        ((TextView) insertar.findViewById(R.id.Pagado)).setText("50");
        pulsar(insertar, R.string.agregar);
        vuelveAMain(insertar);
        assertEquals(4, filas());
        // Dana's 50 makes the total 80, and 80 / 4 = 20, so Dana's balance is 20 - 50 = -30.0 and
        // amigo3's is 20 - 0 = 20.0; recomputed values carry a decimal.
        assertEquals("Dana|50|-30.0", fila(3));
        assertEquals(main.getString(R.string.amigo3) + "|0|20.0", fila(2));
        assertEquals(" Total: 80.0 / 4 = 20.0", total());
    }

    @Test
    public void editsTheTappedParticipant() {
        EditarActivity editar = editar(1);
        assertEquals(main.getString(R.string.amigo2), texto(editar.getWindow().getDecorView(), R.id.Nombre));
        assertEquals("20", texto(editar.getWindow().getDecorView(), R.id.Pagado));
        ((TextView) editar.findViewById(R.id.Nombre)).setText("Luisa");
        ((TextView) editar.findViewById(R.id.Pagado)).setText("50");
        pulsar(editar, R.string.guardar);
        assertTrue(editar.isFinishing());
        vuelveAMain(editar);
        // 50 replaces 20, so the total is 10 + 50 + 0 = 60 and 60 / 3 = 20; amigo1's balance
        // becomes 20 - 10 = 10.0.
        assertEquals("Luisa|50|-30.0", fila(1));
        assertEquals(main.getString(R.string.amigo1) + "|10|10.0", fila(0));
        assertEquals(" Total: 60.0 / 3 = 20.0", total());
    }

    @Test
    public void deletesParticipantsDownToAnEmptyList() {
        EditarActivity editar = editar(0);
        pulsar(editar, R.string.eliminar);
        assertTrue(editar.isFinishing());
        vuelveAMain(editar);
        // With amigo1 gone, 20 + 0 = 20 and 20 / 2 = 10, and amigo3 moves up to row 1.
        assertEquals(2, filas());
        assertEquals(main.getString(R.string.amigo3) + "|0|10.0", fila(1));
        assertEquals(" Total: 20.0 / 2 = 10.0", total());

        // Row 0 is deleted each time, because the list is rebuilt after every deletion.
        for (int n = 2; n > 0; n--) {
            EditarActivity otra = editar(0);
            pulsar(otra, R.string.eliminar);
            vuelveAMain(otra);
        }
        assertEquals(0, filas());
        // An empty table leaves the total text empty.
        assertEquals("", total());
    }

    @Test
    public void escoteRoundsTheShareToCentsAndSkipsAnEmptyTable() {
        DbManager manager = new DbManager(RuntimeEnvironment.getApplication());
        Cursor c = manager.leer();
        while (c.moveToNext()) {
            // Column 0 is the value eliminar takes to find the row.
            manager.eliminar(c.getString(0));
        }
        assertEquals("", manager.escote());

        DbManager.insertar("A", "50");
        DbManager.insertar("B", "50");
        DbManager.insertar("C", "0");
        // 100 / 3 = 33.333… is rounded to 33.33 cents, so A's balance is 33.33 - 50 = -16.67 and
        // C's is 33.33 - 0 = 33.33; first and last follow the insert order.
        assertEquals(" Total: 100.0 / 3 = 33.33", manager.escote());
        c = manager.leer();
        c.moveToFirst();
        assertEquals("-16.67", c.getString(3));
        c.moveToLast();
        assertEquals("33.33", c.getString(3));
    }
}
