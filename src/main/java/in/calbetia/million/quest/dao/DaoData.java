/*
 * Declares the operations on tbl_data, which holds multiple-choice questions. They insert
 * questions, record an answer, delete a question, and pick random questions from chosen
 * categories. They also count attempted, right, wrong and unattempted rows, either overall or per
 * category as ModelGraph rows.
 */
package in.calbetia.million.quest.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import in.calbetia.million.quest.models.ModelGraph;
import in.calbetia.million.quest.models.ModelMcq;

import java.util.List;

@Dao
public interface DaoData {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(ModelMcq... mcq);

    /**
     * Sets is_attempt to 1 together with the answer, so each recorded answer also counts as an
     * attempt in the totals below. Returns the number of rows changed, which is 0 when no row has
     * that id.
     */
    @Query("UPDATE tbl_data set user_answer=:user_answer, is_attempt = 1 WHERE id = :id")
    public int setUserAnswer(int id, int user_answer);

    @Query("DELETE FROM tbl_data WHERE id = :id")
    public int deleteReportQuestion(int id);

    /**
     * Returns rows whose user_answer differs from answer, in random order, with at most limit of
     * them.
     */
    @Query("SELECT * FROM tbl_data WHERE category_id IN(:category_ids) and user_answer <> answer  ORDER BY RANDOM() LIMIT :limit")
    public List<ModelMcq> getAll(List<String> category_ids, int limit);

    @Query("SELECT count(*) FROM tbl_data")
    int getMcqCount();


    @Query("SELECT * FROM tbl_data WHERE id = :question_id LIMIT 1")
    ModelMcq getModelMcq(int question_id);

    @Query("SELECT COUNT(user_answer) FROM tbl_data WHERE  is_attempt = 1 and user_answer = answer")
    int getTotalRight();

    @Query("SELECT COUNT(is_attempt) FROM tbl_data WHERE is_attempt=1")
    int getTotalAttempt();

    @Query("SELECT COUNT(user_answer) FROM tbl_data WHERE  is_attempt = 1 and user_answer<> answer")
    int getTotalWrong();

    @Query(" SELECT COUNT(is_attempt)FROM tbl_data WHERE is_attempt<>1 ")
    int getUnAttempt();

    /**
     * For each category_id group, totalAttempt counts the attempted rows and totalRight counts
     * those whose user_answer equals answer.
     */
    @Query("SELECT category_id as categoryId, category,  COUNT(category_id) as totalAttempt , SUM(user_answer =answer and is_attempt=1) as totalRight  FROM tbl_data WHERE  is_attempt= 1 GROUP BY category_id ")
    List<ModelGraph> getCategoryIDs();

    @Query("SELECT category_id as categoryId, category,  COUNT(category_id) as totalAttempt , SUM(user_answer =answer and is_attempt=1) as totalRight  FROM tbl_data WHERE category_id IN(:category_ids) and is_attempt= 1   GROUP BY category_id ")
    List<ModelGraph> selectCategoryIDs(List<String> category_ids);

}
