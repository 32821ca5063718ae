/*
 * Gson and Room share one shape: the annotated fields map camelCase Java names to the snake_case
 * keys and columns, and the rest, including is_attempt, keep their own names. Each row must name a
 * stored category in category_id, which is indexed because it carries the foreign key. id is
 * public and written directly, while Room reaches the private fields through their accessors.
 */
package in.calbetia.million.quest.models;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import in.calbetia.million.quest.config.Constants;

/**
 * One question with its four options, as the server sends it and as tbl_data stores it. answer
 * and user_answer are option numbers 1 to 4; user_answer is 0 until the question is answered.
 */
@Entity(tableName = Constants.TABLE_DATA,
        foreignKeys = @ForeignKey(entity = ModelCategoryData.class, parentColumns = "id", childColumns = "category_id"),
        indices = @Index("category_id"))
public class ModelMcq {

    @PrimaryKey
    public int id;
    private String question;
    @ColumnInfo(name = "op_a")
    @SerializedName("op_a")
    private String opA;
    @ColumnInfo(name = "op_b")
    @SerializedName("op_b")
    private String opB;
    @ColumnInfo(name = "op_c")
    @SerializedName("op_c")
    private String opC;
    @ColumnInfo(name = "op_d")
    @SerializedName("op_d")
    private String opD;
    /**
     * JobsTest clicks OPTIONS[answer - 1], so 1 maps to option A and 4 to option D.
     */
    private int answer;
    private String explanation;
    /**
     * The category name is stored on each question as well, next to its id.
     */
    private String category;
    @ColumnInfo(name = "category_id")
    @SerializedName("category_id")
    private int categoryId;
    /**
     * The quiz colours the first levelId of its four level buttons green, so levelId ranges over 0
     * to 4 in effect.
     */
    @ColumnInfo(name = "level_id")
    @SerializedName("level_id")
    private int levelId;
    /**
     * JobsTest waits for this to become 1 after a right answer, because it is written off the main
     * thread.
     */
    private int is_attempt;
    /**
     * In JobsTest a question counts as right when this equals answer: question 2, with answer 2
     * and userAnswer 4, counts as wrong.
     */
    @ColumnInfo(name = "user_answer")
    @SerializedName("user_answer")
    private int userAnswer;

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOpA() {
        return opA;
    }

    public void setOpA(String opA) {
        this.opA = opA;
    }

    public String getOpB() {
        return opB;
    }

    public void setOpB(String opB) {
        this.opB = opB;
    }

    public String getOpC() {
        return opC;
    }

    public void setOpC(String opC) {
        this.opC = opC;
    }

    public String getOpD() {
        return opD;
    }

    public void setOpD(String opD) {
        this.opD = opD;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public int getIs_attempt() {
        return is_attempt;
    }

    public void setIs_attempt(int is_attempt) {
        this.is_attempt = is_attempt;
    }

    public int getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(int userAnswer) {
        this.userAnswer = userAnswer;
    }
}
