package in.calbetia.million.quest;

import static in.calbetia.million.quest.JobsTest.OPTIONS;
import static in.calbetia.million.quest.JobsTest.category;
import static in.calbetia.million.quest.JobsTest.question;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import in.calbetia.million.quest.config.AppDatabase;
import in.calbetia.million.quest.config.PrefManager;
import in.calbetia.million.quest.fragments.FragmentCategory;
import in.calbetia.million.quest.fragments.FragmentMain;
import in.calbetia.million.quest.models.ModelMcq;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import libs.mjn.prettydialog.PrettyDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends AppTest {

    @Test
    public void getAllLeavesOutRightAnswersAndKeepsToThePickedCategoriesAndTheLimit() throws Exception {
        launch();
        List<List<Integer>> ids = inDb(new DbCall<List<List<Integer>>>() {
            @Override
            public List<List<Integer>> run(AppDatabase db) {
                db.daoCategory().insert(category("1", "General Knowledge"), category("2", "Science"));
                db.daoData().insert(question(1, 1, 3), question(2, 1, 2), question(3, 1, 1), question(4, 2, 4));
                db.daoData().setUserAnswer(1, 3);
                db.daoData().setUserAnswer(2, 4);
                List<List<Integer>> ids = new ArrayList<>();
                ids.add(idsOf(db.daoData().getAll(Arrays.asList("1"), 10)));
                ids.add(idsOf(db.daoData().getAll(Arrays.asList("1", "2"), 10)));
                ids.add(idsOf(db.daoData().getAll(Arrays.asList("1", "2"), 2)));
                return ids;
            }
        });
        assertEquals(Arrays.asList(2, 3), ids.get(0));
        assertEquals(Arrays.asList(2, 3, 4), ids.get(1));
        assertEquals(2, ids.get(2).size());
    }

    private static List<Integer> idsOf(List<ModelMcq> questions) {
        List<Integer> ids = new ArrayList<>();
        for (ModelMcq mcq : questions) {
            ids.add(mcq.getId());
        }
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void serverIsAskedOnceADay() throws Exception {
        launch();
        openQuiz(0);
        launcher.onBackPressed();
        idle();
        launcher.onBackPressed();
        idle();
        openQuiz();
        assertEquals(1, server.received("request_category.php").size());
        assertEquals(1, server.received("request_data.php").size());
    }

    @Test
    public void aLaterDayFetchesAgainAndShowsChipsAndTheFirstQuestion() throws Exception {
        launch();
        openQuiz(0);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        PrefManager.setLastFetchedCategoryDate(launcher, yesterday);
        PrefManager.setLastFetchedDate(launcher, yesterday);

        launch();
        assertEquals(3, openCategories().getChildCount());
        startQuiz();
        assertEquals(2, server.received("request_category.php").size());
        assertEquals(2, server.received("request_data.php").size());
    }

    @Test
    public void doneWithNoCategoryOnlyAlerts() throws Exception {
        launch();
        openCategories();
        click(R.id.textViewDone);
        assertEquals("Atleast choose one Category", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(launcher.currentFragment instanceof FragmentCategory);
        assertNull(new PrefManager(launcher).getCategory());
    }

    @Test
    public void noQuestionLeftSendsBackToTheCategories() throws Exception {
        launch();
        openQuiz(2);
        for (int i = 0; i < 2; i++) {
            click(OPTIONS[questionShown().getAnswer() - 1]);
            click(R.id.textViewNext);
        }
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(launcher.getString(R.string.msg_mcq_error), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(launcher.currentFragment instanceof FragmentCategory);
    }

    @Test
    public void aWrongPickShowsTheExplanationAndMarksTheRightOption() throws Exception {
        launch();
        openQuiz(1);
        ModelMcq mcq = questionShown();
        int wrong = mcq.getAnswer() % 4;
        click(OPTIONS[wrong]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        assertEquals("0", text(R.id.textViewToatlRight));
        assertEquals("1", text(R.id.textViewToatalAttempt));
        Dialog explanation = ShadowDialog.getLatestDialog();
        assertTrue(explanation.isShowing());
        assertEquals(mcq.getExplanation(), ((TextView) explanation.findViewById(R.id.textViewExplaination)).getText().toString());
        assertEquals(launcher.getResources().getColor(R.color.colorLightGreen), background(OPTIONS[mcq.getAnswer() - 1]));
        assertEquals(launcher.getResources().getColor(R.color.colorLightPink), background(OPTIONS[wrong]));
    }

    private int background(int id) {
        return ((ColorDrawable) launcher.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void feedbackRefusedByTheServerKeepsTheText() throws Exception {
        server.stop();
        HttpServer refusing = HttpServer.create(new InetSocketAddress("localhost", Integer.getInteger("http.proxyPort")), 0);
        refusing.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            }
        });
        refusing.start();
        try {
            launch();
            click(R.id.textViewFeedback);
            EditText message = launcher.findViewById(R.id.editTextFeedback);
            message.setText("Hello");
            click(R.id.buttonFeedbackSubmit);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.getTextOfLatestToast() != null;
                }
            });
            assertEquals("Data Send failed", ShadowToast.getTextOfLatestToast());
            assertEquals("Hello", message.getText().toString());
        } finally {
            refusing.stop(0);
        }
    }

    @Test
    public void exitDialogYesFinishesAndNoStays() {
        launch();
        launcher.onBackPressed();
        PrettyDialog dialog = (PrettyDialog) ShadowDialog.getLatestDialog();
        findButton(dialog, "NO").performClick();
        assertFalse(dialog.isShowing());
        assertFalse(launcher.isFinishing());
        assertTrue(launcher.currentFragment instanceof FragmentMain);

        launcher.onBackPressed();
        findButton((PrettyDialog) ShadowDialog.getLatestDialog(), "YES").performClick();
        assertTrue(launcher.isFinishing());
    }

    private static TextView findButton(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }
}
