/*
 * Every test starts the app through launch and acts through clicks and typed text. It then checks
 * what the screens show, which rows Room holds, and which form posts the stub server received. The
 * helpers category and question build minimal rows for AppTest.storeAnswers. Timing-dependent
 * checks wait with waitFor or the chip, progress and text helpers rather than a single idle,
 * because fetches, posts and database writes finish on other threads.
 */
package in.calbetia.million.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.app.AppCompatDelegate;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.adroitandroid.chipcloud.ChipCloud;
import com.google.android.gms.ads.AdView;

import in.calbetia.million.quest.config.AppDatabase;
import in.calbetia.million.quest.config.PrefManager;
import in.calbetia.million.quest.fragments.FragmentCategory;
import in.calbetia.million.quest.fragments.FragmentMain;
import in.calbetia.million.quest.fragments.FragmentQuestion;
import in.calbetia.million.quest.fragments.FragmentReport;
import in.calbetia.million.quest.fragments.FragmentStatistics;
import in.calbetia.million.quest.models.ModelCategoryData;
import in.calbetia.million.quest.models.ModelMcq;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import libs.mjn.prettydialog.PrettyDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One test a job of ../shared/JOBS.md, each from the app's start. */
public class JobsTest extends AppTest {

    /**
     * Index n - 1 holds the view for option n, so the right option of a question is
     * OPTIONS[getAnswer() - 1].
     */
    static final int[] OPTIONS = {R.id.relativeOptionA, R.id.relativeOptionB, R.id.relativeOptionC, R.id.relativeOptionD};

    @Test
    public void launchShowsTheMainMenu() {
        launch();
        assertTrue(launcher.currentFragment instanceof FragmentMain);
        assertEquals("Start Quest", text(R.id.textViewStarQuest));
        assertEquals("Statistics", text(R.id.textViewStatistics));
        assertEquals("Feedback", text(R.id.textViewFeedback));
        assertEquals("Night mode", text(R.id.textViewNightMode));
        assertEquals("Share", text(R.id.textViewShare));
        assertEquals("Rate us", text(R.id.textViewRateUs));
        assertTrue(launcher.findViewById(R.id.adViewBanner) instanceof AdView);
    }

    @Test
    public void pickCategoriesStoresThemShowsChipsAndOpensTheQuiz() throws Exception {
        launch();
        ChipCloud chips = openCategories();
        // One category request, three chips and three stored rows: the stub's reply is both shown
        // and saved.
        assertEquals(3, chips.getChildCount());
        assertEquals(1, server.received("request_category.php").size());
        assertEquals(3, (int) inDb(new DbCall<Integer>() {
            @Override
            public Integer run(AppDatabase db) {
                return db.daoCategory().getCategoryCount();
            }
        }));

        chips.getChildAt(0).performClick();
        chips.getChildAt(2).performClick();
        click(R.id.textViewDone);
        assertTrue(launcher.currentFragment instanceof FragmentQuestion);
        // Picking chips 0 and 2 stores the ids "1" and "3" in preferences.
        assertEquals(new HashSet<>(Arrays.asList("1", "3")), new PrefManager(launcher).getCategory());

        // Back leads to the category screen, which selects the stored chips again.
        launcher.onBackPressed();
        chips = chipsShown();
        assertTrue(chips.getChildAt(0).isSelected());
        assertFalse(chips.getChildAt(1).isSelected());
        assertTrue(chips.getChildAt(2).isSelected());
    }

    @Test
    public void quizShowsAnswersStepsOnAndLoadsANewBatch() throws Exception {
        launch();
        openQuiz(0);
        ModelMcq first = questionShown();
        assertEquals("General Knowledge", text(R.id.textViewSubject));
        assertEquals(first.getOpA(), text(R.id.textViewOptionA));
        assertEquals(first.getOpD(), text(R.id.textViewOptionD));
        int[] levels = {R.id.buttonLevel1, R.id.buttonLevel2, R.id.buttonLevel3, R.id.buttonLevel4};
        for (int i = 0; i < 4; i++) {
            int colour = ((GradientDrawable) launcher.findViewById(levels[i]).getBackground()).getColor().getDefaultColor();
            // The i-th button is green only when i < levelId: levelId 2 gives green, green, white,
            // white.
            assertEquals(i < first.getLevelId() ? Color.GREEN : Color.WHITE, colour);
        }

        click(OPTIONS[first.getAnswer() - 1]);
        // One right answer raises both counters to 1.
        assertEquals("1", text(R.id.textViewToatlRight));
        assertEquals("1", text(R.id.textViewToatalAttempt));
        final int id = first.getId();
        // The attempt flag is written off the main thread, so the test polls the stored row.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return storedQuestion(id).getIs_attempt() == 1;
            }
        });

        // the batch holds the nine General Knowledge questions; the 7th asks for an interstitial
        for (int i = 2; i <= 9; i++) {
            // Before each click, question i - 1 is showing. At i = 7, question 6 is still up and
            // the ad is null; that click brings question 7, so from i = 8 the ad is set.
            assertEquals(i > 7, launcher.mInterstitialAd != null);
            click(R.id.textViewNext);
        }
        assertNotNull(launcher.mInterstitialAd);

        // after the last, a new batch comes: the eight not answered right
        click(R.id.textViewNext);
        progressGone();
        Set<String> batch = new HashSet<>();
        for (int i = 0; i < 8; i++) {
            batch.add(text(R.id.textViewQuestion));
            click(R.id.textViewNext);
        }
        // Eight different texts in eight steps show that the batch repeats nothing, and the first
        // question, answered right, is left out.
        assertEquals(8, batch.size());
        assertFalse(batch.contains(first.getQuestion()));
    }

    @Test
    public void reportSendsTheQuestionRemovesItAndReturnsToTheQuiz() throws Exception {
        launch();
        openQuiz(1);
        final int id = questionShown().getId();
        // The report screen replaces the quiz in R.id.main.
        click(R.id.textViewReport);
        assertTrue(visibleFragment() instanceof FragmentReport);

        ((EditText) launcher.findViewById(R.id.editTextReport)).setText("Two options are right");
        click(R.id.buttonReportSubmit);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The post and the delete run on different threads and can finish in either order,
                // so both are awaited together.
                return server.received("report_question.php").size() == 1 && storedQuestion(id) == null;
            }
        });
        Map<String, String> report = server.received("report_question.php").get(0);
        assertEquals(String.valueOf(id), report.get("ques_id"));
        assertEquals("Two options are right", report.get("msg"));
        assertTrue(visibleFragment() instanceof FragmentQuestion);
        // After the pop, the launcher's currentFragment and the shown fragment must be the same
        // question screen.
        assertSame(visibleFragment(), launcher.currentFragment);
    }

    @Test
    public void statisticsCountsWhatRoomHolds() throws Exception {
        launch();
        storeAnswers();
        click(R.id.textViewStatistics);
        assertTrue(launcher.currentFragment instanceof FragmentStatistics);
        // From storeAnswers: 2 right (questions 1 and 4) and 1 wrong (question 2).
        waitForText(R.id.textViewRightPieChart, "2");
        assertEquals("1", text(R.id.textViewWrongQuestionPiechart));

        click(R.id.textViewBarChart);
        waitForText(R.id.textViewRightQuestionBarChart, "2");
        assertEquals("1", text(R.id.textViewWrongQuestionBarchart));

        click(R.id.textViewAnswer);
        // 3 attempted (questions 1, 2 and 4) and 1 not attempted (question 3).
        waitForText(R.id.textViewAttemptQuestion, "3");
        assertEquals("1", text(R.id.textViewUnattemptQuestion));

        click(R.id.textViewCategoryType);
        ChipCloud chips = chipsShown();
        // Only the two stored categories get chips.
        assertEquals(2, chips.getChildCount());
        chips.getChildAt(0).performClick();
        idle();
        waitForText(R.id.textViewAllCategories, "General Knowledge");
        assertEquals("1", text(R.id.textViewRightPieChart));
        // General Knowledge holds questions 1 to 3. Only question 1 is right, and the wrong count
        // of 2 takes in question 2 and the unanswered question 3.
        assertEquals("2", text(R.id.textViewWrongQuestionPiechart));
    }

    static ModelCategoryData category(String id, String name) {
        // Only id and name are set; count and updatedAt stay null.
        ModelCategoryData category = new ModelCategoryData();
        category.setId(id);
        category.setCategory(name);
        return category;
    }

    static ModelMcq question(int id, int categoryId, int answer) {
        // The question text is "Question" plus the id, and the explanation is "Because" plus the
        // answer. Options and levelId stay unset, and userAnswer starts at 0, so the question
        // counts as unanswered. The name follows the category id: 1 gives General Knowledge,
        // anything else Science.
        ModelMcq mcq = new ModelMcq();
        mcq.id = id;
        mcq.setQuestion("Question " + id);
        mcq.setAnswer(answer);
        mcq.setExplanation("Because " + answer);
        mcq.setCategoryId(categoryId);
        mcq.setCategory(categoryId == 1 ? "General Knowledge" : "Science");
        return mcq;
    }

    @Test
    public void feedbackIsPostedAndTheFieldsCleared() throws Exception {
        launch();
        click(R.id.textViewFeedback);
        final EditText email = launcher.findViewById(R.id.editTextEmail);
        EditText message = launcher.findViewById(R.id.editTextFeedback);
        email.setText("player@example.org");
        message.setText("More history, please");
        click(R.id.buttonFeedbackSubmit);
        // The test treats an empty email field as the sign that the reply was handled, then checks
        // the toast and the post.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return email.getText().length() == 0;
            }
        });
        assertEquals("Msg Send Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("", message.getText().toString());
        Map<String, String> feedback = server.received("report_feedback.php").get(0);
        assertEquals("player@example.org", feedback.get("user_email"));
        assertEquals("More history, please", feedback.get("msg"));
        // Besides the two typed fields, the post carries user_id, which must be "1".
        assertEquals("1", feedback.get("user_id"));
    }

    @Test
    public void nightModeFlipsTheFlagRedrawsAndColoursTheChips() throws Exception {
        launch();
        Launcher before = launcher;
        click(R.id.textViewNightMode);
        // The flag is saved and the default mode switched. The activity is recreated, so
        // controller.get() now returns a new Launcher.
        assertTrue(PrefManager.isNightMode(launcher));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        launcher = controller.get();
        assertNotSame(before, launcher);

        ChipCloud chips = openCategories();
        chips.getChildAt(0).performClick();
        // A selected chip in night mode takes the colour checked here.
        assertEquals(Color.parseColor("#676666"), ((ColorDrawable) chips.getChildAt(0).getBackground()).getColor());
    }

    @Test
    public void rateUsOpensTheStorePage() {
        launch();
        click(R.id.textViewRateUs);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link ends with the app's package name, read from the context.
        assertEquals("https://play.google.com/store/apps/details?id=in.calbetia.million.quest", intent.getDataString());
    }

    @Test
    public void shareOffersTheAppsLink() {
        launch();
        click(R.id.textViewShare);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=in.calbetia.million.quest"));
    }

    @Test
    public void newDataBadgeShowsOnALaterDayAndATapClearsIt() throws Exception {
        launch();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        // The first launch records today, formatted yyyy-MM-dd, as the last notification date.
        assertEquals(today, PrefManager.getLastNotificationDate(launcher, ""));
        // Moving the date back by 86400000 ms, one day, makes the second launch show the badge.
        PrefManager.setLastNotificationDate(launcher, yesterday);

        launch();
        assertTrue(shows(R.id.textViewFloatingButton));
        assertTrue(text(R.id.textViewFloatingButton).matches("\\d+"));
        View badge = launcher.findViewById(R.id.relativeFloating);
        long now = SystemClock.uptimeMillis();
        // A down and an up event at the same point inside the view make one tap on the badge.
        badge.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertEquals("Newly Data Found!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(shows(R.id.textViewFloatingButton));
        // The tap shows the new-data dialog, hides the badge and sets the date back to today.
        assertEquals(today, PrefManager.getLastNotificationDate(launcher, ""));
    }

    @Test
    public void offlineMenuShowsTheAlertAndFetchTasksTellFromTheirThread() throws Exception {
        launch();
        ConnectivityManager manager = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // A null active network is what isNetworkAvailable reads as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        click(R.id.textViewStarQuest);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(alert).getMessage().toString().startsWith("Internet not available"));
        // The menu stays on screen while offline.
        assertTrue(launcher.currentFragment instanceof FragmentMain);

        // the connection drops as the category screen opens: its fetch task tells the user
        alert.dismiss();
        shadowOf(manager).setActiveNetworkInfo(online);
        // There is no idle here: the network drops after the click but before the queued work
        // runs, so the category screen opens while its fetch task finds no connection.
        launcher.findViewById(R.id.textViewStarQuest).performClick();
        shadowOf(manager).setActiveNetworkInfo(null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Internet not available".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The category screen stays open, and its chips still appear.
        assertTrue(launcher.currentFragment instanceof FragmentCategory);
        chipsShown();
    }

    @Test
    public void backGoesWhereEachScreenSays() throws Exception {
        launch();
        launcher.onBackPressed();
        // Back on the menu shows a PrettyDialog and sets mInterstitialAd.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrettyDialog);
        assertNotNull(launcher.mInterstitialAd);
        ShadowDialog.getLatestDialog().dismiss();

        // Feedback, Statistics and Start Quest each return to the menu after one Back.
        for (int item : new int[]{R.id.textViewFeedback, R.id.textViewStatistics, R.id.textViewStarQuest}) {
            click(item);
            launcher.onBackPressed();
            idle();
            assertTrue(visibleFragment() instanceof FragmentMain);
        }

        // From the quiz, Back goes to the category screen. From the report it goes back to the
        // quiz, where currentFragment must again match the shown fragment.
        openQuiz(2);
        launcher.onBackPressed();
        idle();
        assertTrue(visibleFragment() instanceof FragmentCategory);

        chipsShown();
        startQuiz();
        click(R.id.textViewReport);
        launcher.onBackPressed();
        idle();
        assertTrue(visibleFragment() instanceof FragmentQuestion);
        assertSame(visibleFragment(), launcher.currentFragment);
    }
}
