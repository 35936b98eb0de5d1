/*
 * Keeps the signed-in user in memory and in the session preferences, mirrors it into the UserDao,
 * and refreshes it from the ParseApi. The constructor rebuilds currentUser from the stored id and
 * session token, so isLoggedIn reflects saved credentials right after startup; the DAO and API
 * fields are injected afterwards. setCurrentUser and logout both take the instance lock, so a
 * logout that finishes late cannot wipe a user set in the meantime.
 */
package com.ll.survey.repository;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.cmpts.model.dao.UserDao;
import com.ll.survey.cmpts.model.entity.user.AuthData;
import com.ll.survey.cmpts.model.entity.user.User;
import com.ll.survey.preferences.AppPreferences;

import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

import bolts.Continuation;
import bolts.Task;
import timber.log.Timber;

@Singleton
public class UserRepository {

    @Inject
    UserDao userDao;
    @Inject
    ParseApi apiService;
    @Inject
    SurveyDao surveyDao;

    AppPreferences session;

    @Inject
    public UserRepository(AppPreferences session) {
        this.session = session;
        // When no token was saved, the stored token is null or empty and isLoggedIn reports false.
        currentUser = new User();
        currentUser.setObjectId(session.getUserId());
        currentUser.setSessionToken(session.getUserSession());

    }

    public boolean isLoggedIn() {
        return currentUser != null && !TextUtils.isEmpty(currentUser.getSessionToken());
    }

    /**
     * 退出登录，删除本地的用户信息和问卷数据。
     */
    public void logout() {
        // Deletes user rows, surveys and non-liked questions, then stored credentials; currentUser
        // is cleared only after these steps, and only if no other user was set meanwhile.
        final User loggedOutUser = currentUser;
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // 注销用户
                userDao.deleteAll();
                // 注销问卷
                surveyDao.deleteAllSurveys();
                surveyDao.deleteUnlikedQuestions();
                synchronized (UserRepository.this) {
                    if (currentUser == loggedOutUser) {
                        // Clearing the credentials and the field under the same lock that
                        // setCurrentUser uses keeps a concurrent login from landing between the
                        // two steps.
                        session.clearUserCredentials();
                        currentUser = null;
                    }
                }
                return null;
            }
        });
    }

    /**
     * volatile so getCurrentUser and isLoggedIn see writes made on background threads without
     * locking; it is null after a completed logout.
     */
    private volatile User currentUser;

    public User getCurrentUser() {
        return currentUser;
    }

    /**
     * The anonymous flag is set before the user is shown to readers; memory and stored
     * credentials update at once; the database write happens inside the task.
     */
    public void setCurrentUser(final User user) {
        // A user counts as anonymous when authData has an anonymous entry and no QQ entry, so an
        // anonymous account with a linked QQ login is not anonymous. A null user throws here,
        // before any state changes.
        AuthData authData = user.authData;
        if (authData != null && authData.getAnonymous() != null && user.authData.getQQ() == null) {
            user.setAnonymous(true);
        } else {
            user.setAnonymous(false);
        }
        synchronized (this) {
            currentUser = user;
            session.setUserSession(user.getSessionToken());
            session.setUserId(user.getObjectId());
        }
        // The insert into the database happens after memory and preferences are updated, so DAO
        // observers see the new user later than getCurrentUser does.
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                userDao.insertUser(user);
                return null;
            }
        });

    }

    /**
     * The refresh runs only for a logged-in user; the DAO LiveData is returned immediately either
     * way.
     */
    public LiveData<User> getUserLive(boolean refresh) {
        if (isLoggedIn() && refresh) {
            refreshUser(currentUser.getSessionToken());
        }
        return userDao.observeUser();
    }

    /**
     * A null or empty token skips the request. Faults and null bodies are only logged; a returned
     * user goes through setCurrentUser, which also stores it.
     */
    public void refreshUser(String sessionToken) {
        if (!TextUtils.isEmpty(sessionToken)) {
            Task.callInBackground(new Callable<User>() {
                @Override
                public User call() throws Exception {
                    return apiService.getCurrentUser().execute().body();
                }
            }).continueWith(new Continuation<User, Void>() {
                @Override
                public Void then(Task<User> task) throws Exception {
                    if (task.isFaulted()) {
                        Timber.e(task.getError());
                    } else if (task.getResult() == null) {
                        Timber.e("refreshUser: request returned no user");
                    } else {
                        setCurrentUser(task.getResult());
                    }
                    return null;
                }
            });
        }
    }
}
