package com.galmevio.shifu.data.net.api.firebaseAPI.blacklist;

import com.galmevio.shifu.data.net.api.firebaseAPI.blacklist.entities.BlackListEntry;
import com.galmevio.shifu.data.net.api.firebaseAPI.blacklist.entities.TextWrapper;

import java.util.Optional;

import io.reactivex.Single;

/**
 * The black list in Firebase: the message shown to blocked users, and the entry of a phone number.
 */
public interface IBlackListApi {
    /**
     * Emits one TextWrapper, or an error if the read fails.
     */
    Single<TextWrapper> getText();

    /**
     * Empty when the phone number has no entry in the list.
     */
    Single<Optional<BlackListEntry>> isUserInBlackList(String phone);
}
