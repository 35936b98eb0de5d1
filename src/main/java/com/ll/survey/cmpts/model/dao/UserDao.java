/*
 * Room access to the user table: observe the stored user as LiveData, insert with
 * replace-on-conflict, and delete every row.
 */
package com.ll.survey.cmpts.model.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ll.survey.cmpts.model.entity.user.User;

/**
 * Desc: user 表 Data Access Object
 */
@Dao
public interface UserDao {
    /**
     * Emits a single User; when rows exist, the first one the cursor reads is mapped.
     */
    @Query("SELECT * FROM User")
    LiveData<User> observeUser();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUser(User user);

    @Query("DELETE FROM user")
    void deleteAll();
}
