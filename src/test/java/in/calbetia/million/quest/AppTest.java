/*
 * Each test gets a fresh stub server before it runs, and the server is stopped after. launch must
 * be called before any helper that touches launcher, which stays null until then. The helpers
 * drive the UI by view id and poll with waitFor while the app's AsyncTasks, Volley threads and
 * Room work finish on their own threads. Database reads go through inDb on one shared executor
 * thread.
 */
package in.calbetia.million.quest;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.TextView;

import com.adroitandroid.chipcloud.ChipCloud;

import in.calbetia.million.quest.config.AppDatabase;
import in.calbetia.million.quest.models.ModelMcq;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import quizserver.QuizServer;

/**
 * Starts the app as it starts (MyApplication, then Launcher) against the stub quiz server, which
 * the test run's http.proxyHost/http.proxyPort settings point the app at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so one thread serves every test; being a single thread, it runs submitted queries
     * one at a time, in order.
     */
    private static final ExecutorService DB_THREAD = Executors.newSingleThreadExecutor();

    protected QuizServer server;
    protected ActivityController<Launcher> controller;
    protected Launcher launcher;

    @Before
    public void startServer() throws Exception {
        // The port comes from the http.proxyPort system property, and the relative stubs/data path
        // is resolved against the working directory of the test run.
        server = new QuizServer(Integer.getInteger("http.proxyPort"), new File("stubs/data"));
    }

    @After
    public void stopServer() {
        server.stop();
        // The default night mode is process-wide, so a test that turns it on would otherwise leave
        // later tests in night mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    protected Launcher launch() {
        // setup() takes the activity through create, start and resume and makes it visible; idle
        // then runs what those steps posted.
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        idle();
        return launcher;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the app's background work run until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 500 rounds with a 20 ms sleep give roughly ten seconds, plus idling time, before the
        // test fails. The sleep lets background threads progress, and the condition is checked
        // after each idle.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /** Opens Start Quest from the main menu and waits for the chips. */
    protected ChipCloud openCategories() throws Exception {
        click(R.id.textViewStarQuest);
        return chipsShown();
    }

    /** Waits for the category screen's chips. */
    protected ChipCloud chipsShown() throws Exception {
        idle();
        final ChipCloud chips = launcher.findViewById(R.id.chip_cloud);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chips.getChildCount() > 0;
            }
        });
        return chips;
    }

    /** Picks these chips, presses Done and waits for the first question. */
    protected void openQuiz(int... chips) throws Exception {
        ChipCloud cloud = openCategories();
        for (int chip : chips) {
            cloud.getChildAt(chip).performClick();
        }
        startQuiz();
    }

    /** Presses Done on the category screen and waits for the first question. */
    protected void startQuiz() throws Exception {
        click(R.id.textViewDone);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The question view can be shown before its text is bound, so an empty text still
                // counts as waiting.
                return shows(R.id.textViewQuestion) && !text(R.id.textViewQuestion).isEmpty();
            }
        });
    }

    /** Waits for the fetch tasks' progress dialog to close. */
    protected void progressGone() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !launcher.mProgressDialog.isShowing();
            }
        });
    }

    /** The stored question that the quiz shows now. */
    protected ModelMcq questionShown() throws Exception {
        final String question = text(R.id.textViewQuestion);
        return inDb(new DbCall<ModelMcq>() {
            @Override
            public ModelMcq run(AppDatabase db) {
                // Matches on question text: returns the first row, among those getAll returns for
                // ids 1, 2 and 3, whose text equals the shown one, or null when none does.
                for (ModelMcq mcq : db.daoData().getAll(Arrays.asList("1", "2", "3"), 100)) {
                    if (mcq.getQuestion().equals(question)) {
                        return mcq;
                    }
                }
                return null;
            }
        });
    }

    protected ModelMcq storedQuestion(final int id) throws Exception {
        return inDb(new DbCall<ModelMcq>() {
            @Override
            public ModelMcq run(AppDatabase db) {
                return db.daoData().getModelMcq(id);
            }
        });
    }

    protected void click(int id) {
        launcher.findViewById(id).performClick();
        // performClick runs the listener at once; idle then runs what the listener queued, such as
        // fragment commits.
        idle();
    }

    protected String text(int id) {
        return ((TextView) launcher.findViewById(id)).getText().toString();
    }

    protected boolean shows(int id) {
        View view = launcher.findViewById(id);
        // False for a view that is missing, hidden, or not attached under a visible parent.
        return view != null && view.isShown();
    }

    protected Fragment visibleFragment() {
        return launcher.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    /** General Knowledge: one answer right, one wrong, one question left; Science: one right. */
    protected void storeAnswers() throws Exception {
        inDb(new DbCall<Void>() {
            @Override
            public Void run(AppDatabase db) {
                // Categories go in first so that each question's category_id has its row. With
                // question(id, category, answer), question 1 answers 3, question 2 answers 2,
                // question 3 answers 1 and question 4 answers 4.
                db.daoCategory().insert(JobsTest.category("1", "General Knowledge"), JobsTest.category("2", "Science"));
                db.daoData().insert(JobsTest.question(1, 1, 3), JobsTest.question(2, 1, 2), JobsTest.question(3, 1, 1), JobsTest.question(4, 2, 4));
                // Setting 3 on question 1 and 4 on question 4 makes them right, 4 on question 2
                // makes it wrong, and question 3 keeps 0. Overall that gives 2 right, 1 wrong, 3
                // attempted and 1 left.
                db.daoData().setUserAnswer(1, 3);
                db.daoData().setUserAnswer(2, 4);
                db.daoData().setUserAnswer(4, 4);
                return null;
            }
        });
    }

    protected void waitForText(final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Charts fill after their query returns, so the test waits for both visibility and
                // the exact text.
                return shows(id) && text(id).equals(text);
            }
        });
    }

    /** Room refuses the main thread, so queries in tests run on another one. */
    protected <T> T inDb(final DbCall<T> call) throws Exception {
        // This is the same database instance the app writes, so the tests see its rows.
        final AppDatabase db = ((MyApplication) launcher.getApplication()).getAppDatabase();
        // get() blocks the test until the query finishes and rethrows any failure wrapped in an
        // ExecutionException.
        return DB_THREAD.submit(new Callable<T>() {
            @Override
            public T call() {
                return call.run(db);
            }
        }).get();
    }

    protected interface DbCall<T> {
        T run(AppDatabase db);
    }
}
