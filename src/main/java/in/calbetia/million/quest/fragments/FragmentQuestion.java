/*
 * Runs a multiple-choice quiz screen: it loads questions, shows one at a time, colours the picked
 * option and keeps running right and attempt counts. After the view is created, hitApi starts
 * AsyncStoreMcq; a true status in onFinishStoreMcq starts AsyncFetchMcq with the categories from
 * the arguments, and onFinishFetchMcq installs the batch in data and shows question 0. Answers go
 * through onClick, checkAnswer and updateOptionsColor, and the clicked flag lets each question
 * take only one answer. Next moves questionIndex forward or, at the end of the batch, fetches a
 * new batch, and resetViews stops a running flash and a pending reveal before the next question is
 * drawn.
 */
package in.calbetia.million.quest.fragments;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import in.calbetia.million.quest.Launcher;
import in.calbetia.million.quest.MyApplication;
import in.calbetia.million.quest.R;
import in.calbetia.million.quest.async.AsyncFetchMcq;
import in.calbetia.million.quest.async.AsyncStoreMcq;
import in.calbetia.million.quest.async.CallbackMcq;
import in.calbetia.million.quest.config.AppDatabase;
import in.calbetia.million.quest.models.ModelMcq;
import in.calbetia.million.quest.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentQuestion extends Fragment implements CallbackMcq, View.OnClickListener {

    View rootView;
    private RelativeLayout relativeOptionA, relativeOptionB, relativeOptionC, relativeOptionD;
    private TextView textViewNext, textViewReport, textViewQuestion, textViewOptionA, textViewOptionB, textViewOptionC, textViewOptionD, textViewSubject, textViewAttempt, textViewRight, textViewTextTotalAttempt, textViewTextTotalRight, textViewBackQuestion;
    private Launcher activity;
    private Typeface typefaceBold, typefaceRegular;
    /**
     * Current batch from AsyncFetchMcq; it is null until the first fetch finishes, and
     * questionIndex indexes into it.
     */
    private List<ModelMcq> data;
    private ArrayList<String> selectedCategories;
    /**
     * Latest flash animation, and the handler for the delayed reveal after a wrong answer;
     * resetViews stops both.
     */
    ValueAnimator animator;
    private int questionIndex = 0;
    /**
     * True once the current question has been answered; later option taps are ignored until Next
     * or a new batch clears it.
     */
    private boolean clicked = false;
    /**
     * Session counts shown on screen; they live as long as this fragment object, so a recreated
     * view shows the earlier totals.
     */
    private int totalAttempt = 0, totalRight = 0;
    /**
     * Option texts, level buttons and option rows are kept in order A to D or level 1 to 4, so
     * index n-1 matches option or level n.
     */
    TextView[] views = new TextView[4];
    CircleButton[] levelviews = new CircleButton[4];
    RelativeLayout[] relativeLayouts = new RelativeLayout[4];
    Handler relativeHandler;
    private CircleButton buttonLevel1, buttonLevel2, buttonLevel3, buttonLevel4;
    AdView mAdView;

    /**
     * Called from onCreateView before initViews, because it needs rootView to be set.
     */
    private void loadBanner() {

        mAdView = rootView.findViewById(R.id.adViewBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_question, container, false);

        loadBanner();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(rootView);
        hitApi(true);
    }

    /**
     * Must run before any question is shown, because it fills the three arrays that initView,
     * resetViews and updateOptionsColor index into.
     */
    public void initViews(View view) {
        activity = (Launcher) getActivity();

        textViewReport = view.findViewById(R.id.textViewReport);
        textViewBackQuestion = view.findViewById(R.id.textViewBackQuestion);
        textViewBackQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showInterstitial();
                activity.changeFragmentScreen(new FragmentCategory(), "fragmentCategory");
            }
        });
        textViewReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before a batch has arrived there is no question to report.
                if (data == null) {
                    return;
                }
                // Passes the current question's id under "Ques_id" to the report screen.
                ModelMcq mcqModel = data.get(questionIndex);
                FragmentReport fragmentReport = new FragmentReport();
                Bundle bundle = new Bundle();
                bundle.putInt("Ques_id", mcqModel.getId());
                fragmentReport.setArguments(bundle);
                activity.changeFragmentScreen(fragmentReport, "fragmentReport");
            }
        });
        textViewQuestion = view.findViewById(R.id.textViewQuestion);
        textViewSubject = view.findViewById(R.id.textViewSubject);
        textViewAttempt = view.findViewById(R.id.textViewToatalAttempt);
        textViewTextTotalAttempt = view.findViewById(R.id.textViewTextTotalAttempt);
        textViewRight = view.findViewById(R.id.textViewToatlRight);
        textViewTextTotalRight = view.findViewById(R.id.textViewTextTotalRight);
        views[0] = textViewOptionA = view.findViewById(R.id.textViewOptionA);
        views[1] = textViewOptionB = view.findViewById(R.id.textViewOptionB);
        views[2] = textViewOptionC = view.findViewById(R.id.textViewOptionC);
        views[3] = textViewOptionD = view.findViewById(R.id.textViewOptionD);
        relativeLayouts[0] = relativeOptionA = view.findViewById(R.id.relativeOptionA);
        relativeLayouts[1] = relativeOptionB = view.findViewById(R.id.relativeOptionB);
        relativeLayouts[2] = relativeOptionC = view.findViewById(R.id.relativeOptionC);
        relativeLayouts[3] = relativeOptionD = view.findViewById(R.id.relativeOptionD);
        textViewNext = view.findViewById(R.id.textViewNext);

        textViewOptionA.setOnClickListener(this);
        textViewOptionB.setOnClickListener(this);
        textViewOptionC.setOnClickListener(this);
        textViewOptionD.setOnClickListener(this);
        relativeOptionA.setOnClickListener(this);
        relativeOptionB.setOnClickListener(this);
        relativeOptionC.setOnClickListener(this);
        relativeOptionD.setOnClickListener(this);

        typefaceBold = Typeface.createFromAsset(getActivity().getAssets(), "font/Catamaran-Bold.ttf");
        typefaceRegular = Typeface.createFromAsset(getActivity().getAssets(), "font/Catamaran-Regular.ttf");

        TextView[] list = {textViewRight, textViewTextTotalRight, textViewTextTotalAttempt, textViewAttempt};
        for (TextView textView : list) {
            textView.setTypeface(typefaceBold);
        }

        textViewQuestion.setTypeface(typefaceRegular);
        textViewSubject.setTypeface(typefaceRegular);
        textViewRight.setText("" + totalRight);
        textViewAttempt.setText("" + totalAttempt);

        levelviews[0] = buttonLevel1 = view.findViewById(R.id.buttonLevel1);
        levelviews[1] = buttonLevel2 = view.findViewById(R.id.buttonLevel2);
        levelviews[2] = buttonLevel3 = view.findViewById(R.id.buttonLevel3);
        levelviews[3] = buttonLevel4 = view.findViewById(R.id.buttonLevel4);

        // Runs only after the level buttons are found, because initView loops over all three
        // arrays.
        initView();

        textViewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a batch of 10, indexes 0 to 8 step forward; at index 9, or with no batch
                // yet, a new batch is fetched and onFinishFetchMcq restarts at index 0.
                if (data != null && questionIndex < data.size() - 1) {
                    questionIndex++;
                    nextQuestion();
                    clicked = false;
                } else {
                    fetchFromDb();
                }
            }
        });
    }

    /**
     * This fragment is passed as the callback, so onFinishStoreMcq runs when the store task
     * reports back.
     */
    private void hitApi(boolean showProgressDialog) {
        new AsyncStoreMcq(activity, showProgressDialog, this).execute();
    }

    private void fetchFromDb() {
        // Needs arguments that carry "selected_category_items"; that list is handed to
        // AsyncFetchMcq.
        selectedCategories = getArguments().getStringArrayList("selected_category_items");
        new AsyncFetchMcq(activity, selectedCategories, this).execute();
    }


    /**
     * Clears the previous question's colours first, then fills the texts and level from data at
     * questionIndex; questionIndex must lie inside data.
     */
    public void nextQuestion() {
        final ModelMcq mcqModel = data.get(questionIndex);
        resetViews();
        textViewQuestion.setText(mcqModel.getQuestion());
        textViewOptionA.setText(mcqModel.getOpA());
        textViewOptionB.setText(mcqModel.getOpB());
        textViewOptionC.setText(mcqModel.getOpC());
        textViewOptionD.setText(mcqModel.getOpD());
        textViewSubject.setText(mcqModel.getCategory());
        updateLevelColor(mcqModel.getLevelId());
        // An interstitial shows when the seventh question of a batch, index 6, is drawn.
        if (questionIndex == 6) {
            activity.showInterstitial();
        }
    }

    //TextView and Background color initialized/
    private void initView() {

        for (TextView textView : views) {
            textView.setTypeface(typefaceRegular);
            textView.setSelected(true);
            textView.setBackgroundColor(Color.WHITE);
        }

        for (CircleButton view : levelviews) {
            view.setColor(Color.WHITE);
        }

        for (RelativeLayout relativeLayout : relativeLayouts) {
            relativeLayout.setBackgroundColor(Color.WHITE);
        }


    }

    private void resetViews() {

        // Ending the animator jumps it to its final colour, so it is ended before the whites below
        // overwrite it. Removing the handler's callbacks keeps a wrong answer's reveal from
        // painting over the next question.
        if (animator != null) {
            if (animator.isRunning()) {
                animator.end();
            }
            if (relativeHandler != null) {
                relativeHandler.removeCallbacksAndMessages(null);
            }
        }
        for (int i = 0; i < 4; i++) {
            views[i].setBackgroundColor(Color.WHITE);
            levelviews[i].setColor(Color.WHITE);
            relativeLayouts[i].setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void onClick(View v) {
        // Before a batch has arrived there is no question to answer.
        if (data == null) {
            return;
        }
        final ModelMcq mcqModel = data.get(questionIndex);

        if (!clicked) {
            switch (v.getId()) {
                case R.id.textViewOptionA:
                case R.id.relativeOptionA:
                    clicked = true;
                    // Each option passes its number, 1 to 4, as both the text index and the row
                    // index; checkAnswer also records the pick in the database.
                    updateOptionsColor(1, 1, checkAnswer(1), mcqModel.getAnswer());
                    break;

                case R.id.textViewOptionB:
                case R.id.relativeOptionB:
                    clicked = true;
                    updateOptionsColor(2, 2, checkAnswer(2), mcqModel.getAnswer());
                    break;

                case R.id.textViewOptionC:
                case R.id.relativeOptionC:
                    clicked = true;
                    updateOptionsColor(3, 3, checkAnswer(3), mcqModel.getAnswer());
                    break;

                case R.id.textViewOptionD:
                case R.id.relativeOptionD:
                    clicked = true;
                    updateOptionsColor(4, 4, checkAnswer(4), mcqModel.getAnswer());
                    break;
            }
        }
    }

    /**
     * Flashes the chosen option green if it is correct or pink if not, then updates the counts.
     * The animator runs 400 ms, repeats twice and reverses on each repeat (mode 2 is REVERSE), so
     * it goes white to colour to white to colour over 1200 ms and ends coloured.
     */
    @SuppressLint("WrongConstant")
    private void updateOptionsColor(int viewIndex, int viewIndex1, boolean correct, final int answerIndex) {

        final int white = getResources().getColor(R.color.colorWhite);
        final int green = getResources().getColor(R.color.colorLightGreen);
        final int pink = getResources().getColor(R.color.colorLightPink);

        if (correct) {
            totalRight++;
            animator = ValueAnimator.ofObject(new ArgbEvaluator(), white, green);

        } else {
            animator = ValueAnimator.ofObject(new ArgbEvaluator(), white, pink);
            // After a wrong answer, 2000 ms later the explanation dialog opens and the right
            // option (answerIndex, 1 to 4) turns green.
            relativeHandler = new Handler();
            relativeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setDialog();
                    views[answerIndex - 1].setBackgroundColor(green);
                    relativeLayouts[answerIndex - 1].setBackgroundColor(green);
                }
            }, 2000);
        }
        // Attempts are counted for both right and wrong answers.
        totalAttempt++;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                views[viewIndex - 1].setBackgroundColor((Integer) animation.getAnimatedValue());
                relativeLayouts[viewIndex1 - 1].setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });

        animator.setDuration(400);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setRepeatCount(2);
        animator.setRepeatMode(2);
        animator.start();

        textViewRight.setText("" + totalRight);
        textViewAttempt.setText("" + totalAttempt);
    }


    /**
     * Returns at once whether the pick matches the stored answer. The database write of the pick
     * runs on a background thread and is not waited for.
     */
    private boolean checkAnswer(final int selectedIndex) {
        final ModelMcq mcqModel = data.get(questionIndex);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase db = ((MyApplication) activity.getApplication()).getAppDatabase();
                db.daoData().setUserAnswer(mcqModel.getId(), selectedIndex);
                db.daoData().getModelMcq(mcqModel.getId());
                System.out.println("dd");
            }
        });
        return mcqModel.getAnswer() == selectedIndex;

            }

    /**
     * Colours the first levelId level buttons green, so 3 colours levels 1 to 3 and 0 leaves them
     * all white.
     */
    private void updateLevelColor(int levelId) {
        if (levelId ==0){
            return;
        }

        for (int i =0;i<levelId;i++){
            levelviews[i].setColor(Color.GREEN);
        }
    }

    /**
     * Builds the explanation dialog but shows it only when the question has a non-empty
     * explanation; the dismiss button closes it.
     */
    private Dialog setDialog() {
        final ModelMcq mcqModel = data.get(questionIndex);
        final Dialog dialog = new Dialog(getActivity());

        dialog.setContentView(R.layout.explanation);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animation;
        TextView txt = dialog.findViewById(R.id.textViewExplaination);
        Button button = dialog.findViewById(R.id.buttonDissmiss);
        if (!mcqModel.getExplanation().equals("")) {
            txt.setText(mcqModel.getExplanation());
            dialog.show();
        }


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onFinishFetchMcq(List<ModelMcq> list, int pastRight, int pastAttempt, int count) {
        // An empty batch asks the user to confirm and then returns to the category screen. Any
        // other list becomes the batch, restarting at question 0 with answering unlocked.
        if (list!=null && list.size()==0){
            DialogUtils.showConfirmationDialog(activity, R.string.msg_mcq_error, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.changeFragmentScreen(new FragmentCategory(), "category");
                }
            });
        }else {
            this.data = list;
            questionIndex = 0;
            nextQuestion();
            clicked = false;
        }

    }

    @Override
    public void onFinishStoreMcq(boolean status) {
        // A false status stops here, and no questions are fetched.
        if (status) {
            fetchFromDb();
        }

    }
}
