package h.apk.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.hjq.toast.ToastUtils;

import h.apk.action.ViewAction;

/**
 * Base of the app's fragments: inflates getLayoutId(), then runs initView() and initData() once
 * the view exists, and tells onFragmentResume(first) each time the fragment resumes, or
 * onActivityResume() when it resumes with its host screen.
 *
 * @param <A> the screen that hosts the fragment
 */
public abstract class AppFragment<A extends AppActivity> extends Fragment implements ViewAction {

    /**
     * Null until onAttach runs.
     */
    private A mActivity;
    /** True until the first onResume has been reported. */
    private boolean mFirstResume = true;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast checks only the AppActivity bound: any other host throws here, and a host of
        // the wrong AppActivity subclass only fails where it is used as A.
        mActivity = (A) requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // while the host screen itself resumes, its lifecycle is not yet RESUMED
        if (!mFirstResume && !requireActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            onActivityResume();
        } else {
            onFragmentResume(mFirstResume);
        }
        // Not reset when the view is recreated, so first is true only once per fragment instance.
        mFirstResume = false;
    }

    /**
     * The layout resource of this fragment.
     */
    protected abstract int getLayoutId();

    /**
     * Finds the views and sets their listeners.
     */
    protected abstract void initView();

    /**
     * Loads what the fragment shows.
     */
    protected abstract void initData();

    /**
     * Called on each resume.
     *
     * @param first true on the first resume, right after initData()
     */
    protected void onFragmentResume(boolean first) {
    }

    /**
     * Called when the host screen comes back to the front with this fragment showing.
     */
    protected void onActivityResume() {
    }

    /**
     * The screen this fragment is attached to.
     */
    public A getAttachActivity() {
        return mActivity;
    }

    public int getColor(@ColorRes int id) {
        return ContextCompat.getColor(requireContext(), id);
    }

    /**
     * Shows a toast.
     */
    public void show(CharSequence text) {
        ToastUtils.show(text);
    }
}
