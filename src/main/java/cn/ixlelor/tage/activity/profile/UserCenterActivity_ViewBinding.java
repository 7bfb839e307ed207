/*
 * Connects UserCenterActivity's fields and click handling to its layout. The constructor looks up
 * each required view by id from a source view, stores typed views into the activity's fields, and
 * attaches listeners that all forward to the activity's single onClick. It also loads the balance
 * string resource. unbind reverses this: it nulls the activity's fields, detaches every listener,
 * and may be called only once.
 */
package cn.ixlelor.tage.activity.profile;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.Custom_ProfileClickBtn;
import cn.ixlelor.tage.component.image.CircleImageView;

public class UserCenterActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which marks the binding as cleared.
     */
    private UserCenterActivity target;

    /**
     * Each clickable view is kept here so unbind can remove its listener, even for views that have
     * no field on the activity.
     */
    private View imgAvatarView;
    private View walletView;
    private View routeView;
    private View msgView;
    private View guideView;
    private View settingView;
    private View aboutView;
    private View maintainView;
    private View topViewBackView;
    private View inviteView;
    private View eventView;

    @UiThread
    public UserCenterActivity_ViewBinding(UserCenterActivity target) {
        // With no source given, the window's decor view is searched, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the id is missing from the layout, so
        // the text names the field and method that need it.
        view = Utils.findRequiredView(source, R.id.img_avatar, "field 'img_avatar' and method 'onClick'");
        target.img_avatar = Utils.castView(view, R.id.img_avatar, "field 'img_avatar'", CircleImageView.class);
        imgAvatarView = view;
        // DebouncingOnClickListener suppresses rapid repeat taps before forwarding the view to the
        // activity's onClick switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The nickname text is display-only, so it gets a field but no listener.
        target.txt_nickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txt_nickname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_wallet, "field 'bt_wallet' and method 'onClick'");
        target.bt_wallet = Utils.castView(view, R.id.bt_wallet, "field 'bt_wallet'", Custom_ProfileClickBtn.class);
        walletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_route, "field 'bt_route' and method 'onClick'");
        target.bt_route = Utils.castView(view, R.id.bt_route, "field 'bt_route'", Custom_ProfileClickBtn.class);
        routeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_msg, "field 'bt_msg' and method 'onClick'");
        target.bt_msg = Utils.castView(view, R.id.bt_msg, "field 'bt_msg'", Custom_ProfileClickBtn.class);
        msgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_guide, "field 'bt_guide' and method 'onClick'");
        target.bt_guide = Utils.castView(view, R.id.bt_guide, "field 'bt_guide'", Custom_ProfileClickBtn.class);
        guideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_setting, "field 'bt_setting' and method 'onClick'");
        target.bt_setting = Utils.castView(view, R.id.bt_setting, "field 'bt_setting'", Custom_ProfileClickBtn.class);
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_about, "field 'bt_about' and method 'onClick'");
        target.bt_about = Utils.castView(view, R.id.bt_about, "field 'bt_about'", Custom_ProfileClickBtn.class);
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // bt_maintain is bound and listened to even while hidden; its visibility is set later by
        // the activity.
        view = Utils.findRequiredView(source, R.id.bt_maintain, "field 'bt_maintain' and method 'onClick'");
        target.bt_maintain = Utils.castView(view, R.id.bt_maintain, "field 'bt_maintain'", Custom_ProfileClickBtn.class);
        maintainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back button, invite row and event row have listeners but no fields, because the
        // activity only handles their clicks.
        view = Utils.findRequiredView(source, R.id.top_view_back, "method 'onClick'");
        topViewBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_invite, "method 'onClick'");
        inviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_event, "method 'onClick'");
        eventView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The string is resolved through the source view's context, so it follows that context's
        // current resources.
        Context context = source.getContext();
        Resources res = context.getResources();
        // This fills the activity's @BindString field with the same text that
        // R.string.center_balance holds.
        target.balance = res.getString(R.string.center_balance);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserCenterActivity target = this.target;
        // A second unbind fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the field nulling, so an exception later in this method still
        // leaves the binding marked as cleared.
        this.target = null;

        target.img_avatar = null;
        target.txt_nickname = null;
        target.bt_wallet = null;
        target.bt_route = null;
        target.bt_msg = null;
        target.bt_guide = null;
        target.bt_setting = null;
        target.bt_about = null;
        target.bt_maintain = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the activity.
        imgAvatarView.setOnClickListener(null);
        imgAvatarView = null;
        walletView.setOnClickListener(null);
        walletView = null;
        routeView.setOnClickListener(null);
        routeView = null;
        msgView.setOnClickListener(null);
        msgView = null;
        guideView.setOnClickListener(null);
        guideView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        maintainView.setOnClickListener(null);
        maintainView = null;
        topViewBackView.setOnClickListener(null);
        topViewBackView = null;
        inviteView.setOnClickListener(null);
        inviteView = null;
        eventView.setOnClickListener(null);
        eventView = null;
    }
}
