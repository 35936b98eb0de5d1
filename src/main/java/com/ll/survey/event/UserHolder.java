/*
 * Wraps one User in a public mutable field to pass it as one object.
 */
package com.ll.survey.event;

import com.ll.survey.cmpts.model.entity.user.User;

public class UserHolder {
    public User user;

    public UserHolder(User user) {
        this.user = user;
    }
}
