/*
 * Concrete binding that maps the layout's views into 14 slots and shows three string fields of
 * MyMoneyBean in three text views. The constructor fills the slots with mapBindings, hands them to
 * the parent, clears the tags of the bound views and calls invalidateAll. Both setMoney and
 * invalidateAll set a bit in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those flags under the lock, then pushes the texts when either bit is set. onFieldChange
 * returns false and the local field count is 0, so a change inside the bean is not seen until
 * setMoney or invalidateAll runs again.
 */
package com.renledex.browser.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.mvvm.bean.MyMoneyBean;

public class MyMoneyDetailActivityBindingImpl extends MyMoneyDetailActivityBinding {

    /**
     * No layouts are included, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that have no bound expressions to their slot indices. Slot 0
        // (root) and slots 1 to 3 (the three bound text views) are found through their layout tags
        // instead, which is why those tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cashBt2, 4);
        sViewsWithIds.put(R.id.rechargeBT2, 5);
        sViewsWithIds.put(R.id.train_item, 6);
        sViewsWithIds.put(R.id.imageView20, 7);
        sViewsWithIds.put(R.id.finish, 8);
        sViewsWithIds.put(R.id.textView45, 9);
        sViewsWithIds.put(R.id.textView40, 10);
        sViewsWithIds.put(R.id.textView42, 11);
        sViewsWithIds.put(R.id.textView37, 12);
        sViewsWithIds.put(R.id.billbt, 13);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public MyMoneyDetailActivityBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count, matching indices 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private MyMoneyDetailActivityBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indices line up with the parent's parameters and with sViewsWithIds. For
        // example, R.id.billbt maps to 13, and bindings[13] is passed as billbt.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.support.constraint.ConstraintLayout) bindings[6]
            );
        // Clears the tags that were used to find the bound views, now that they are mapped.
        this.cashCanall.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moneyFrozen.setTag(null);
        this.qibiBind.setTag(null);
        // Stores this binding on the root view so that the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Ensures the first binding pass runs even if setMoney is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough, because executeBindings tests both
                // bits with 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this binding handles, and it is routed to setMoney. Any other
        // id returns false so callers can tell it does not belong to this layout.
        if (1 == variableId) {
            setMoney((MyMoneyBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMoney(@Nullable MyMoneyBean Money) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mMoney = Money;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers with the same id 1 before scheduling executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing it inside the lock means a setMoney that arrives
            // mid-pass sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String moneyMoneySum = null;
        java.lang.String moneyMoneyFrozen = null;
        java.lang.String moneyMoneyCanuse = null;
        com.renledex.browser.mvvm.bean.MyMoneyBean money = mMoney;

        // The mask 0x3 covers both flags. After setMoney the flags are 0x1, and after
        // invalidateAll they are 0x2; either one passes.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean, all three strings stay null and are still applied below,
                // replacing any earlier texts.
                if (money != null) {
                    // read Money.money_sum
                    moneyMoneySum = money.getMoney_sum();
                    // read Money.money_frozen
                    moneyMoneyFrozen = money.getMoney_frozen();
                    // read Money.money_canuse
                    moneyMoneyCanuse = money.getMoney_canuse();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The mapping is money_sum to cashCanall, money_frozen to moneyFrozen and money_canuse
            // to qibiBind.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cashCanall, moneyMoneySum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.moneyFrozen, moneyMoneyFrozen);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.qibiBind, moneyMoneyCanuse);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): money
        flag 1 (0x2L): null
    flag mapping end*/
}
