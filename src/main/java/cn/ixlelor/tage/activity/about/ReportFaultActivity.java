/*
 * Collects a fault report and sends it through AccountModel.reportFault. A report holds a
 * description of at most MAX_TXT characters, a bike code, a reason picked from a grid, and two to
 * MAX_IMG photos. Photos come from the Picker screen, which opens only once the permissions
 * dispatcher finds the CAMERA permission granted. They come back through onActivityResult into
 * paths, the list that the image grid shows. Reason choice, image deletion and upload results
 * arrive through the adapter and delegate interfaces this class implements. The upload result
 * shows a toast and closes the screen.
 */
package cn.ixlelor.tage.activity.about;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlelor.picker.ImageSelectActivity;
import cn.ixlelor.picker.Picker;
import cn.ixlelor.picker.engine.ImageLoaderEngine;
import cn.ixlelor.tage.R;
import cn.ixlelor.tage.adapter.ReportImgAdapter;
import cn.ixlelor.tage.adapter.ReportReasonAdapter;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.eventbus.EventDeviceInfo;
import cn.ixlelor.tage.http.model.AccountModel.AccountModel;
import cn.ixlelor.tage.http.model.AccountModel.IReportFaultDelegate;
import cn.ixlelor.tage.protobuf.xcd;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ReportFaultActivity extends BaseActivity implements ReportImgAdapter.IDeleteListener, IReportFaultDelegate, ReportReasonAdapter.IChooseReasonListener {

    public static final int MAX_TXT = 100;//最多字
    public static final int MAX_IMG = 5;//最多图
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;

    @BindView(R.id.recy_img)
    RecyclerView recy_img;

    @BindView(R.id.recy_reason)
    RecyclerView recy_reason;

    @BindView(R.id.edit_problem)
    EditText edit_problem;

    @BindView(R.id.txt_limit)
    TextView txt_limit;

    @BindView(R.id.btn_report)
    Button btn_report;

    @BindView(R.id.edit_bike_code)
    EditText edit_bike_code;

    /**
     * Passed to ReportImgAdapter when it is constructed. Every change here is followed by
     * setAdapter, which only calls notifyDataSetChanged once the adapter exists.
     */
    private ArrayList<String> paths = new ArrayList<>();
    private ReportImgAdapter adapter;
    private AccountModel accountModel;
    /**
     * Stays 0 until chooseType runs. After that it holds the grid position plus one, so the first
     * reason is 1.
     */
    private int reason_type;
    private ReportReasonAdapter reasonAdapter;
    /**
     * files, deviceId and content are kept as fields so that isHasThisBikeId can resend the same
     * report without reading the form again.
     */
    private List<File> files;
    private String deviceId;
    private String content;

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_report_fault;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setAdapter();
        setReasonAdapter();
        accountModel = new AccountModel();
    }

    private void initView() {
        navigationBar.setNavigationBarListener(this);
        recy_img.setLayoutManager(new GridLayoutManager(this, 3));
        recy_reason.setLayoutManager(new GridLayoutManager(this, 3));
        // The counter starts at "0/100" and afterTextChanged keeps it in step with the text.
        txt_limit.setText(0 + "/" + MAX_TXT);
        // Because LengthFilter cuts input at MAX_TXT, the counter never goes past 100/100.
        edit_problem.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_TXT)});//设置edtText最大字符
        edit_problem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                txt_limit.setText(text.length() + "/" + MAX_TXT);
            }
        });

    }

    @OnClick(R.id.btn_report)
    public void onClick(View v) {
        // Both inputs are trimmed, so text made only of whitespace counts as empty.
        content = edit_problem.getText().toString().trim();
        deviceId = edit_bike_code.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(R.string.report_desc);//问题描述
            return;
        }
        // The bike code must be at least 10 characters after trimming, so a 9-character code stops
        // here.
        if (TextUtils.isEmpty(deviceId) || deviceId.length() < 10) {
            ToastUtils.showToast(R.string.report_deviceid);//车俩编号
            return;
        }
        // At least two photos are required. The upper bound of MAX_IMG is kept by gotoPick, not
        // here.
        if (paths.size() < 2) {
            ToastUtils.showToast(R.string.report_img_size);//图片最小数量
            return;
        }
        // A fresh list on each submit, so pressing the button again does not stack duplicate
        // files.
        files = new ArrayList<>();
        for (String path : paths) files.add(new File(path));
        accountModel.reportFault(content, files, deviceId, reason_type, this);

        // 开锁故障时按不可开锁状态广播设备信息
        if (reason_type == 4 && !TextUtils.isEmpty(LoginUtils.getDevMac())) {
            EventBus.getDefault().post(new EventDeviceInfo(xcd.GetDeviceInfoRep.newBuilder()
                    .setBaseResponse(xcd.BaseResponse.newBuilder().setErrmsg("").setErrn(xcd.BaseResponse.ErrorNumber.SUCCESS))
                    .setMac(LoginUtils.getDevMac()).setUnlockable(-1).build()));
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004 must match the request code passed to forResult in gotoPick. The selected paths are
        // appended to the ones already chosen, not swapped in for them.
        if (resultCode == RESULT_OK && requestCode == 1004) {
            ArrayList<String> results = data.getStringArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION);
            paths.addAll(results);
            setAdapter();
        }
    }


    private void setAdapter() {
        // The adapter is built once, around paths. Later calls only tell it that the list changed.
        if (adapter != null && recy_img.getAdapter() != null) adapter.notifyDataSetChanged();
        else {
            adapter = new ReportImgAdapter(this, paths);
            adapter.setIDeleteListener(this);
            recy_img.setAdapter(adapter);
        }
    }

    private void setReasonAdapter() {
        if (reasonAdapter != null && recy_reason.getAdapter() != null)
            reasonAdapter.notifyDataSetChanged();
        else {
            reasonAdapter = new ReportReasonAdapter(this);
            reasonAdapter.setIChooseReasonListener(this);
            recy_reason.setAdapter(reasonAdapter);
        }
    }


    @Override
    public void navigationRight() {
        Intent intent = new Intent(this, UserGuideActivity.class);
        startActivity(intent);
    }

    @Override
    public void deleteImg(int position) {
        // Adapter positions are one ahead of paths because position 0 is the picker slot, the only
        // position gotoPick acts on. So position 1 removes paths[0].
        int index = position - 1;
        paths.remove(index);
        setAdapter();
    }

    @Override
    public void chooseType(int position) {
        // Example: the fourth reason cell, position 3, gives reason_type 4. That is the value
        // onClick and net4uploadFault treat as an unlock failure.
        this.reason_type = position + 1;
    }

    @Override
    public void onItemClick(int pos) {
        // Goes through the dispatcher, so the CAMERA permission is checked, or requested, before
        // gotoPick runs.
        ReportFaultActivityPermissionsDispatcher.gotoPickWithCheck(this, pos);
    }

    @Override
    public void net4uploadFault() {
        if (reason_type == 4)//解锁失败
        {
            ToastUtils.showToast(R.string.report_fault_unlock_remind);
        } else {
            ToastUtils.showToast(R.string.report_success);
        }
        // The screen closes after either toast.
        finish();
    }

    @Override
    public void isHasThisBikeId(boolean isSuccess) {
        // On true, sends the report again with the content, files, deviceId and reason_type that
        // onClick stored.
        if (isSuccess)
            accountModel.reportFault(content, files, deviceId, reason_type, this);
        else
            ToastUtils.showToast("请输入正确的车辆编号");
    }


    @NeedsPermission(Manifest.permission.CAMERA)
    public void gotoPick(int pos) {
        // Only position 0 opens the picker. count(MAX_IMG - paths.size()) keeps the total at MAX_IMG or fewer:
        // with 3 chosen, 2 more are allowed. Other positions do nothing here.
        if (pos == 0 && paths.size() != MAX_IMG) {

            Picker.from(this)
                    .count(MAX_IMG - paths.size())
                    .enableCamera(true)
                    .setEngine(new ImageLoaderEngine())
                    .forResult(1004);
        } else {
            // At the cap, only position 0 shows the limit toast; other positions stay silent.
            if (pos == 0)
                ToastUtils.showToast(R.string.report_img_limit);
        }
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(PermissionRequest request) {
        showRationaleDialog(R.string.permission_camera_pick_rationale, request);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied() {
        //权限被拒绝后会回调此方法
        ToastUtils.showToast(R.string.permission_camera_denied);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        //选择不再询问后会回调此方法
        ToastUtils.showToast(R.string.permission_camera_never_askagain);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the dispatcher can resolve or drop the pending gotoPick request.
        ReportFaultActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
