/*
 * Robolectric tests of the quiz app's rules, branches and error paths, built on the inherited
 * AppTest helpers: the launched activity `launcher`, the stub quiz `server`, and the click, idle
 * and wait helpers. One test reads the database directly through `inDb`. The others drive the
 * screens and check fragments, dialogs, toasts, colours and how many requests each server script
 * received. `refusing()` and `serveAgain()` swap the stub server for one that answers 500 on the
 * same port and then bring it back. This lets a single test pass through no server, a failing
 * server and a working one in turn. The chart test reroutes RxJava's io scheduler and error
 * handler and must reset both in its finally block.
 */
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

import com.adroitandroid.chipcloud.ChipCloud;
import com.github.mikephil.charting.charts.PieChart;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import in.calbetia.million.quest.config.AppDatabase;
import in.calbetia.million.quest.config.PrefManager;
import in.calbetia.million.quest.fragments.FragmentCategory;
import in.calbetia.million.quest.fragments.FragmentMain;
import in.calbetia.million.quest.fragments.FragmentQuestion;
import in.calbetia.million.quest.models.ModelMcq;

import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
        // All inserts, answers and reads run inside one DbCall, and only the three id lists come
        // out to be asserted after it returns.
        List<List<Integer>> ids = inDb(new DbCall<List<List<Integer>>>() {
            @Override
            public List<List<Integer>> run(AppDatabase db) {
                db.daoCategory().insert(category("1", "General Knowledge"), category("2", "Science"));
                db.daoData().insert(question(1, 1, 3), question(2, 1, 2), question(3, 1, 1), question(4, 2, 4));
                // Question 1 gets user answer 3, equal to the third value it was built with, and
                // is absent from every list. Question 2 gets 4, unlike its 2, and stays.
                db.daoData().setUserAnswer(1, 3);
                db.daoData().setUserAnswer(2, 4);
                List<List<Integer>> ids = new ArrayList<>();
                ids.add(idsOf(db.daoData().getAll(Arrays.asList("1"), 10)));
                ids.add(idsOf(db.daoData().getAll(Arrays.asList("1", "2"), 10)));
                // With a limit of 2, only the size is asserted below, so which two of ids 2, 3 and
                // 4 come back is left open.
                ids.add(idsOf(db.daoData().getAll(Arrays.asList("1", "2"), 2)));
                return ids;
            }
        });
        assertEquals(Arrays.asList(2, 3), ids.get(0));
        assertEquals(Arrays.asList(2, 3, 4), ids.get(1));
        assertEquals(2, ids.get(2).size());
    }

    /**
     * Sorting makes the comparison independent of the order in which getAll returns rows.
     */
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
        // Reaching the quiz a second time on the same day must leave each script's request count
        // at one.
        openQuiz();
        assertEquals(1, server.received("request_category.php").size());
        assertEquals(1, server.received("request_data.php").size());
    }

    @Test
    public void aLaterDayFetchesAgainAndShowsChipsAndTheFirstQuestion() throws Exception {
        launch();
        openQuiz(0);
        // 86400000 ms is 24 hours. Storing the previous day as both last-fetched dates makes the
        // next launch fetch again, which raises each script's count from 1 to 2 below.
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
        // Done with no chip selected must raise only the alert, keeping FragmentCategory and
        // storing no category (getCategory stays null).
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
            // Answers are 1-based and OPTIONS is 0-based, so answer 3 clicks OPTIONS[2]. Two right
            // answers out of the two questions asked leave none to show, which brings the
            // msg_mcq_error alert.
            click(OPTIONS[questionShown().getAnswer() - 1]);
            click(R.id.textViewNext);
        }
        progressGone();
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
        // If answers run 1 to 4, answer % 4 is the index of the next option, wrapping around:
        // answer 4 gives OPTIONS[0] and answer 1 gives OPTIONS[1]. It is therefore never the right
        // one.
        int wrong = mcq.getAnswer() % 4;
        click(OPTIONS[wrong]);
        // Advances the main looper's clock by two seconds, so work the app posts with a delay
        // after a pick has run before the counters, dialog and colours are checked.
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
        // The cast assumes a plain colour background; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) launcher.findViewById(id).getBackground()).getColor();
    }

    /** Stops the stub quiz server and answers every request with 500 in its place. */
    private HttpServer refusing() throws IOException {
        // The stub server must release the port first, or create would fail to bind it.
        server.stop();
        // Binds localhost on the port in the http.proxyPort system property. If that property is
        // unset, Integer.getInteger returns null and unboxing it throws.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("localhost", Integer.getInteger("http.proxyPort")), 0);
        refusing.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A length of -1 sends the 500 status with no body.
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            }
        });
        refusing.start();
        return refusing;
    }

    private void serveAgain(HttpServer refusing) throws Exception {
        // stop(0) closes at once without waiting on open exchanges, so the port is free again for
        // startServer.
        refusing.stop(0);
        startServer();
    }

    @Test
    public void failedFetchesEndTheirTaskLeaveTheQuizAtRestAndAreTriedAgain() throws Exception {
        launch();
        // First case: nothing is listening at all. After the start tap, the test waits only for
        // the progress indicator to go away.
        server.stop();
        click(R.id.textViewStarQuest);
        progressGone();
        // Second case: a server that replies 500. Going back and starting again must fetch anew
        // rather than treat the failed day as done.
        HttpServer refusing = refusing();
        launcher.onBackPressed();
        idle();
        click(R.id.textViewStarQuest);
        progressGone();
        serveAgain(refusing);
        launcher.onBackPressed();
        idle();
        // With the working server back, the categories and their chips must now appear.
        ChipCloud chips = openCategories();

        chips.getChildAt(0).performClick();
        // The same two failures are repeated after a chip is picked and Done is tapped: the option
        // and report taps must leave FragmentQuestion in view, and each retry must bring the chips
        // back.
        server.stop();
        click(R.id.textViewDone);
        progressGone();
        click(OPTIONS[0]);
        click(R.id.textViewReport);
        assertTrue(visibleFragment() instanceof FragmentQuestion);
        refusing = refusing();
        launcher.onBackPressed();
        idle();
        chipsShown();
        click(R.id.textViewDone);
        progressGone();
        serveAgain(refusing);
        launcher.onBackPressed();
        idle();
        chipsShown();
        // The last startQuiz, against the working server, must succeed after all the earlier
        // failures.
        startQuiz();
    }

    @Test
    public void chartsLeftBeforeTheirReadEndsDropItAndDrawOneRow() throws Exception {
        final List<Throwable> errors = new ArrayList<>();
        // Errors that RxJava cannot deliver go to this list instead of the default handler, so the
        // final check can demand that none occurred.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                errors.add(error);
            }
        });
        final ExecutorService reads = Executors.newSingleThreadExecutor();
        // Every io-scheduled read runs on one thread in queue order, which is what lets hold()
        // block all the reads behind it.
        RxJavaPlugins.setIoSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler io) {
                return Schedulers.from(reads);
            }
        });
        try {
            launch();
            storeAnswers();
            CountDownLatch held = hold(reads);
            click(R.id.textViewStatistics);
            // Each chart tab, with CategoryType twice, is tapped while every read is still
            // blocked. Their reads end only after the latch is released below.
            for (int chart : new int[]{R.id.textViewBarChart, R.id.textViewAnswer, R.id.textViewCategoryType, R.id.textViewPieChart, R.id.textViewCategoryType}) {
                click(chart);
            }
            held.countDown();
            ChipCloud chips = chipsShown();

            // two quick taps: the first chart goes before its read ends, the second gets both ids
            held = hold(reads);
            chips.getChildAt(0).performClick();
            chips.getChildAt(1).performClick();
            idle();
            held.countDown();
            waitForText(R.id.textViewAllCategories, "Science");
            // Only the second tap's result is drawn: a pie with two entries.
            assertEquals(2, ((PieChart) launcher.findViewById(R.id.pieChart)).getData().getDataSet().getEntries().size());
            assertEquals(Collections.emptyList(), errors);
        } finally {
            // Resetting restores the default schedulers and error handler for later tests. The
            // thread is shut down only after that.
            RxJavaPlugins.reset();
            reads.shutdown();
        }
    }

    /** Holds back the reads queued after this until the latch is counted down. */
    private static CountDownLatch hold(ExecutorService reads) {
        // Because the executor has a single thread, this waiting task blocks every task queued
        // after it until countDown.
        final CountDownLatch latch = new CountDownLatch(1);
        reads.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that await cleared, then lets the task end so
                    // the queued reads run.
                    Thread.currentThread().interrupt();
                }
            }
        });
        return latch;
    }

    @Test
    public void feedbackRefusedByTheServerKeepsTheText() throws Exception {
        // The 500 server is in place before launch, so the feedback post fails.
        HttpServer refusing = refusing();
        try {
            launch();
            click(R.id.textViewFeedback);
            EditText message = launcher.findViewById(R.id.editTextFeedback);
            message.setText("Hello");
            click(R.id.buttonFeedbackSubmit);
            // Polls until any toast exists, then checks that it is the failure text and that the
            // typed message is still in the field.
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
        // Back on the main screen opens the exit dialog. NO must close it and leave the activity
        // running on FragmentMain.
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
        // findViewsWithText matches by content, ignoring case, so the first view found whose text
        // contains the given word is taken. If none matches, get(0) throws.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }
}
