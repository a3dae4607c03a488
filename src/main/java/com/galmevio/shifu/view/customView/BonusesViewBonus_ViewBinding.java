/*
 * Binds the title and count fields of BonusesViewBonus by id and clears them on unbind. A missing
 * id makes findRequiredViewAsType throw, and the message includes the quoted field name.
 */
package com.galmevio.shifu.view.customView;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class BonusesViewBonus_ViewBinding implements Unbinder {
    private BonusesViewBonus target;

    @UiThread
    public BonusesViewBonus_ViewBinding(BonusesViewBonus target) {
        this(target, target);
    }

    @UiThread
    public BonusesViewBonus_ViewBinding(BonusesViewBonus target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mBonusesCount = Utils.findRequiredViewAsType(source, R.id.bonusesCount, "field 'mBonusesCount'", TextView.class);
    }

    @Override
    public void unbind() {
        BonusesViewBonus target = this.target;
        // Each binding can be unbound only once: target is nulled below, so a repeat call reaches
        // this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mBonusesCount = null;
    }
}
