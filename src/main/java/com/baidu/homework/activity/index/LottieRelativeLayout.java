/*
 * Builds one bottom-tab cell that stacks a static ImageView icon, a Lottie view for the tab's
 * selection animation and a second Lottie view for the first tab's scroll-to-top and return
 * animations, and switches which of them is visible. setPosition picks the icon and, for position
 * 0, starts loading the selection animation. showTabAnim and setSelected react to tab selection,
 * while setIconSlideToTop and restoreIconSlideStatus drive the to-top state kept in
 * mCurrentSelectedStatus. When isShowLottie is false, no animation is loaded or played.
 * isLoadlottie, set asynchronously by loadlottie, decides whether a selection plays the animation
 * or first loads it.
 */
package com.baidu.homework.activity.index;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.R;

public class LottieRelativeLayout extends RelativeLayout {
    /**
     * Inputs to setIconSlideToTop: IN_TOTOP (0) switches the first tab to its scroll-to-top look,
     * and OUT_TOTOP (1) switches it back to the entry icon.
     */
    public static final int OUT_TOTOP = 1;
    public static final int IN_TOTOP = 0;
    /**
     * Values of mCurrentSelectedStatus and inputs to restoreIconSlideStatus. UNSELECTED shares 0
     * with IN_TOTOP, and SELECTED_DEFAULT shares 1 with OUT_TOTOP, so the two sets are told apart
     * only by which method receives them.
     */
    public static final int UNSELECTED = 0;
    public static final int SELECTED_DEFAULT = 1;
    public static final int SELECTED_TOTOP = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tab index from setPosition; showTabAnim checks it for 0, the only position with a to-top
     * state.
     */
    private int mPosition;

    /**
     * True only after loadlottie's asynchronous result has put a composition on mLottie.
     */
    private boolean isLoadlottie;
    /**
     * Gate for all Lottie loading and playback; it starts false.
     */
    private boolean isShowLottie = false;
    private Context mContext;
    private LottieAnimationView mLottie;
    /**
     * Plays the to-top and return animations, which setIconSlideToTop loads by asset path.
     */
    private LottieAnimationView mLottie_totop;
    private ImageView mIv;
    /**
     * Icon per position; setPosition skips positions past the end of the array, leaving the
     * layout's own image.
     */
    private int[] mIconRess = {R.drawable.common_icon_tab_entry,
            R.drawable.common_icon_tab_my_course,
            R.drawable.common_icon_tab_user};
    private int[] mIconOrigalRess = {R.drawable.common_icon_tab_entry,
            R.drawable.common_icon_tab_my_course,
            R.drawable.common_icon_tab_user};
    /**
     * Asset paths indexed by position in loadlottie; this list has four entries, while the tablet
     * list below has three.
     */
    private String[] mLotties = {"anim/breakthough_bottombar/lottie_icon_tab_entry.json",
            "anim/breakthough_bottombar/lottie_icon_tab_course.json",
            "anim/breakthough_bottombar/lottie_icon_tab_find.json",
            "anim/breakthough_bottombar/lottie_icon_tab_user.json"};
    private String[] mOrigalLotties = {"anim/breakthough_bottombar/lottie_icon_tab_entry.json",
            "anim/breakthough_bottombar/lottie_icon_tab_course.json",
            "anim/breakthough_bottombar/lottie_icon_tab_user.json"};
    private boolean mIsTablet;

    /**
     * Set once a selection animation has been started; restoreIconSlideStatus then shows mLottie
     * instead of the entry icon.
     */
    private boolean playedAnimation;
    /**
     * Stays -1 until setIconSlideToTop or a restoreIconSlideStatus call with a status other than
     * UNSELECTED sets it.
     */
    private int mCurrentSelectedStatus = -1;

    /**
     * Deselection ends with the static icon visible and any running selection animation stopped.
     * Selection only updates the base state and leaves the visuals to showTabAnim.
     */
    @Override
    public void setSelected(boolean selected) {
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 629, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!selected) {
            mIv.setVisibility(VISIBLE);
            if (mLottie.isAnimating()) {
                mLottie.cancelAnimation();
            }
            mLottie.setVisibility(GONE);
        }
        super.setSelected(selected);
    }

    public LottieRelativeLayout(Context context) {
        super(context);
        init();
    }

    public LottieRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LottieRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates the layout directly into this view and keeps its three children; the Lottie views
     * hold no composition yet.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mContext = getContext();
        View view = inflate(getContext(), R.layout.breakthrough_index_lottie_layout, this);
        mIv = view.findViewById(R.id.icon);
        mLottie = view.findViewById(R.id.lottie);
        mLottie_totop = view.findViewById(R.id.lottie_totop);
        isLoadlottie = false;
    }

    /**
     * The icon is set before the load check; only position 0 preloads its animation, and other
     * tabs load on a later showTabAnim call.
     */
    public void setPosition(int position, boolean isTablet) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Byte(isTablet ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 626, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mPosition = position;
        this.mIsTablet = isTablet;
        if (mIsTablet) {
            if (position < mIconOrigalRess.length)
                mIv.setImageResource(mIconOrigalRess[position]);
        } else {
            if (position < mIconRess.length)
                mIv.setImageResource(mIconRess[position]);
        }
        if (position == 0 && !isLoadlottie) {
            loadlottie(position);
        }
    }


    public void showTabAnim(boolean isSelect, int position) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSelect ? (byte) 1 : (byte) 0), new Integer(position)}, this, changeQuickRedirect, false, 627, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A first tab in the to-top state keeps the to-top icon whatever isSelect is, so selecting
        // it does not replay the entry animation.
        if (mPosition == 0 && mCurrentSelectedStatus == SELECTED_TOTOP) {
            restoreIconSlideStatus(SELECTED_TOTOP);
            return;
        } else {
            mLottie_totop.setVisibility(GONE);
        }
        if (!isShowLottie) {
            mLottie.setVisibility(GONE);
            mIv.setVisibility(VISIBLE);
            return;
        }
        if (isSelect) {
            // A selection before the composition arrives shows the static icon and starts the
            // load; the animation plays on a later selection, once isLoadlottie is true.
            if (!isLoadlottie) {
                mLottie.setVisibility(GONE);
                mIv.setVisibility(VISIBLE);
                loadlottie(position);
            } else {
                playedAnimation = true;
                mIv.setVisibility(GONE);
                mLottie.setVisibility(VISIBLE);
                if (mLottie.isAnimating()) {
                    mLottie.cancelAnimation();
                }
                // Rewinds to the start so each selection replays the whole animation.
                mLottie.setProgress(0f);
                mLottie.playAnimation();
            }
        } else {
            // When deselected here, the Lottie view is shown with whatever frame it holds, and a
            // load starts if none has finished.
            mLottie.setVisibility(VISIBLE);
            mIv.setVisibility(GONE);
            if (!isLoadlottie) {
                loadlottie(position);
            }
        }
    }


    private void loadlottie(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 628, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isShowLottie) {
            return;
        }
        String lottie = mLotties[position];
        if (mIsTablet) {
            lottie = mOrigalLotties[position];
        }
        // Loading is asynchronous and only the success callback is registered, so after a failed
        // load isLoadlottie stays false and the next call that checks it starts another load.
        LottieCompositionFactory.fromAsset(mContext, lottie).addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                if (PatchProxy.proxy(new Object[]{composition}, this, changeQuickRedirect, false, 634, new Class[]{LottieComposition.class}, Void.TYPE).isSupported) {
                    return;
                }
                mLottie.setComposition(composition);
                isLoadlottie = true;
            }


        });
    }


    public void setIconSlideToTop(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 630, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any status other than IN_TOTOP is recorded as SELECTED_DEFAULT, but only IN_TOTOP and
        // OUT_TOTOP change the views. For example, 0 gives SELECTED_TOTOP and the to-top icon,
        // while 5 gives SELECTED_DEFAULT and no visible change.
        mCurrentSelectedStatus = status == IN_TOTOP ? SELECTED_TOTOP : SELECTED_DEFAULT;
        if (status == IN_TOTOP) {
            if (isShowLottie) {
                mLottie_totop.setAnimation("anim/breakthough_bottombar/lottie_entry_totop.json");
                if (mLottie_totop.isAnimating()) {
                    mLottie_totop.cancelAnimation();
                }
                mLottie_totop.setProgress(0f);
                mLottie_totop.playAnimation();
                // While the to-top animation runs it is shown alone; when it ends, the static icon
                // takes over with the slide-to-top image.
                mLottie_totop.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 636, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        mLottie_totop.setVisibility(VISIBLE);
                        mIv.setVisibility(GONE);
                        mLottie.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 637, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        mIv.setImageResource(R.drawable.common_icon_tab_slide_to_top);
                        showImageViewIcon();

                    }

                });
            } else {
                mIv.setImageResource(R.drawable.common_icon_tab_slide_to_top);
                showImageViewIcon();
            }
        } else if (status == OUT_TOTOP) {
            if (isShowLottie) {
                mLottie_totop.setAnimation("anim/breakthough_bottombar/lottie_entry_returntop.json");
                if (mLottie_totop.isAnimating()) {
                    mLottie_totop.cancelAnimation();
                }
                mLottie_totop.setProgress(0f);
                mLottie_totop.playAnimation();
                mLottie_totop.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 638, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        mLottie_totop.setVisibility(VISIBLE);
                        mIv.setVisibility(GONE);
                        mLottie.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 639, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        mIv.setImageResource(R.drawable.common_icon_tab_entry);
                        showImageViewIcon();
                    }
                });
            } else {
                showImageViewIcon();
                mIv.setImageResource(R.drawable.common_icon_tab_entry);
            }
        }

    }

    /**
     * Shows only the static icon and hides both Lottie views; callers set the icon image
     * themselves.
     */
    private void showImageViewIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLottie_totop.setVisibility(GONE);
        mLottie.setVisibility(GONE);
        mIv.setVisibility(VISIBLE);
    }

    /**
     * Restores a tab's look for a given state without playing any animation.
     */
    public void restoreIconSlideStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 632, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // UNSELECTED leaves the remembered status alone, so showTabAnim and later restores still
        // see the tab's last selected mode.
        if (status != UNSELECTED) {
            mCurrentSelectedStatus = status;
        }
        if (status == UNSELECTED) {
            mLottie_totop.setVisibility(GONE);
        } else if (status == SELECTED_TOTOP) {
            mIv.setImageResource(R.drawable.common_icon_tab_slide_to_top);
            showImageViewIcon();
        } else if (status == SELECTED_DEFAULT) {
            mLottie_totop.setVisibility(GONE);
            // The Lottie view is reused only when it holds a composition and has played at least
            // once, so it shows that animation's current frame; otherwise the entry drawable is
            // shown.
            if (isShowLottie && isLoadlottie && playedAnimation) {
                mIv.setVisibility(GONE);
                mLottie.setVisibility(VISIBLE);

            } else {
                mIv.setVisibility(VISIBLE);
                mIv.setImageResource(R.drawable.common_icon_tab_entry);
                mLottie.setVisibility(GONE);
            }
        }
    }
}
