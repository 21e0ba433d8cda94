// Stand-in for androidx.fragment's DialogFragment (the library ships only as an AAR whose
// resources Debian's aapt cannot build). A fragment whose view is the content of an
// android.app.Dialog: shown when the fragment starts, hidden when it stops, and a dismissal
// removes the fragment (popping its back-stack entry when it was shown with one).
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * The dialog is always built here. androidx's DialogFragment builds none when
 * setShowsDialog(false) is set, and this stub has no such switch.
 */
public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    Dialog mDialog;
    boolean mCancelable = true;
    boolean mDismissed = true;
    boolean mViewDestroyed;
    int mBackStackId = -1;
    FragmentTransaction mShownWith;

    public DialogFragment() {
    }

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public int show(FragmentTransaction transaction, String tag) {
        mDismissed = false;
        transaction.add(this, tag);
        mShownWith = transaction;
        mBackStackId = transaction.commit();
        return mBackStackId;
    }

    public void dismiss() {
        dismissInternal(false);
    }

    void dismissInternal(boolean allowStateLoss) {
        if (mDismissed) return;
        mDismissed = true;
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
        FragmentManager fm = mFragmentManager;
        if (fm == null) return;
        if (mBackStackId >= 0 && mShownWith != null) {
            final FragmentTransaction entry = mShownWith;
            mBackStackId = -1;
            fm.enqueue(new Runnable() {
                @Override
                public void run() {
                    mFragmentManager.popNow(entry);
                }
            });
        } else {
            fm.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        if (mDialog != null) mDialog.setCancelable(cancelable);
    }

    public int getTheme() {
        // Always 0 unless a subclass overrides it. androidx's returns the theme set through
        // setStyle, which this stub lacks.
        return 0;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme());
    }

    /** Builds the dialog first, so onCreateView can already reach it through getDialog(). */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        mDialog = onCreateDialog(savedInstanceState);
        mDialog.setCancelable(mCancelable);
        mDialog.setOnCancelListener(this);
        mDialog.setOnDismissListener(this);
        return inflaterFor(mDialog.getContext());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!mViewDestroyed) dismissInternal(true);
    }

    @Override
    void performCreateView(ViewGroup container) {
        mViewDestroyed = false;
        mDismissed = false;
        super.performCreateView(container);
        if (mView != null && mView.getParent() == null) {
            mDialog.setContentView(mView);
        }
    }

    @Override
    void performStart() {
        super.performStart();
        if (mDialog != null) {
            mViewDestroyed = false;
            mDialog.show();
        }
    }

    @Override
    void performStop() {
        super.performStop();
        if (mDialog != null) mDialog.hide();
    }

    @Override
    void performDestroyView() {
        if (mDialog != null) {
            mViewDestroyed = true;
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
            mDialog = null;
        }
        super.performDestroyView();
    }
}
