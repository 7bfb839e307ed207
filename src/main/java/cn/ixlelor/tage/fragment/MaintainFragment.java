/*
 * Task list screen: once the view exists, a spinner gets three filter labels and a RecyclerView
 * gets a vertical task adapter whose load status is set to LOAD_END at once.
 */
package cn.ixlelor.tage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;

import butterknife.BindView;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.adapter.BaseLoadAdapter;
import cn.ixlelor.tage.adapter.MaintainTaskAdapter;
import cn.ixlelor.tage.adapter.TaskConditionAdapter;
import cn.ixlelor.tage.base.BaseFragment;

/**
 * 维护任务：按条件筛选的任务列表
 */
public class MaintainFragment extends BaseFragment {
    @BindView(R.id.spinner_condition)
    Spinner spinner_condition;
    @BindView(R.id.recy_task)
    RecyclerView recy_task;

    /**
     * Labels in the spinner's order: all tasks, unfinished, finished.
     */
    private String[] conditions = new String[]{"全部任务", "未完成", "已完成"};

    @Override
    public View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.pro_fragment_maintain, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getActivity() is the context for both adapters and the layout manager; the fragment is
        // attached while its view is being created.
        spinner_condition.setAdapter(new TaskConditionAdapter(getActivity(), conditions));
        MaintainTaskAdapter taskAdapter = new MaintainTaskAdapter(getActivity());
        // A RecyclerView draws nothing without a layout manager; this one lists the tasks top to
        // bottom.
        recy_task.setLayoutManager(new LinearLayoutManager(getActivity()));
        recy_task.setAdapter(taskAdapter);
        // No items are handed to the adapter here; only its load status is set.
        taskAdapter.updateLoadStatus(BaseLoadAdapter.LOAD_END);
    }
}
