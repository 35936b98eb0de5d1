package com.ll.survey.cmpts.model;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.cmpts.model.dao.UserDao;
import com.ll.survey.cmpts.model.dao.UserDaoImpl;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.model.entity.user.User;

/**
 * The local database: tables "survey", "questions" and "user". Each entity names its own type
 * converters (SurveyConverter, QuestionConverter), since the two rebuild pointers differently.
 */
@Database(entities = {Survey.class, Question.class, User.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract SurveyDao surveyDao();

    /**
     * Concrete, so Room generates no implementation: UserDao is implemented by hand in UserDaoImpl.
     */
    public UserDao userDao() {
        return new UserDaoImpl(this);
    }
}
