/*
 * Shows a paged list of client referrals with summary counts, filtered by project and status. On
 * resume it resets paging and sends three requests through the base class: statistics, the first
 * page of referrals, and the project list. Their replies come back through the onNet hooks, told
 * apart by request address. The filter popups and the swipe and load-more listeners reset or
 * advance the shared PageIndex, Status, ProjectId, isAdd and cList fields before calling getList.
 * The list reply appends to cList and rebuilds the adapter over it.
 */
package com.belvavex.tigerspider.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.adapter.BaseAdapter;
import com.belvavex.tigerspider.adapter.BaseViewHolder;
import com.belvavex.tigerspider.adapter.ClinetProjectsAdapter;
import com.belvavex.tigerspider.adapter.StateAdapter;
import com.belvavex.tigerspider.bean.ClientBean;
import com.belvavex.tigerspider.bean.ClientProjectsBean;
import com.belvavex.tigerspider.util.LogUtil;
import com.belvavex.tigerspider.util.SpUtil;
import com.belvavex.tigerspider.util.StatusBarUtil;
import com.belvavex.tigerspider.view.DividerItemDecoration;
import com.belvavex.tigerspider.view.PopWindow.CustomPopWindow;
import com.belvavex.tigerspider.view.RefreshRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientFragment extends CommonFrgment {

    @BindView(R.id.circleImageView)
    CircleImageView CircleImage;
    @BindView(R.id.tv_succeed)
    TextView tvSucceed;
    @BindView(R.id.tv_no_succeed)
    TextView tvNoSucceed;
    @BindView(R.id.tv_track)
    TextView tvTrack;
    @BindView(R.id.tv_projects)
    TextView tvProjects;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.fl_projects)
    FrameLayout flProjects;
    @BindView(R.id.fl_state)
    FrameLayout flState;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.recyclerview)
    RefreshRecyclerView recyclerview;
    /**
     * Rows shown by the list; it grows across pages and is cleared whenever paging restarts at
     * page 1.
     */
    private List<ClientBean> cList = new ArrayList<>();
    /**
     * Popup currently shown; it is assigned before the popup appears, so the item click listeners
     * can dismiss it.
     */
    private CustomPopWindow PopWindow;
    /**
     * Choices for the project popup, filled only by the PROJECTGETLIST reply, with an all-projects
     * entry whose id is "0" at index 0.
     */
    private List<ClientProjectsBean> projectList;
    /**
     * Labels for the status popup; label i pairs with status[i], so both arrays must keep the same
     * length and order.
     */
    private String[] State = {"全部", "未确定", "已接收", "跟踪中", "无效线索", "成交失败", "已成交"};
    /**
     * Codes sent as ReStatus; position 0 sends 0 and, for example, position 3 sends 8.
     */
    private int[] status = {0, 1, 2, 8, 6, 4, 16};
    /**
     * One-based number of the last requested page, at 10 rows per page.
     */
    private int PageIndex = 1;
    /**
     * Row total reported by the server, compared with cList.size() to decide whether more pages
     * remain.
     */
    private int TotalRecords;
    /**
     * Current status filter, kept so refresh and load-more repeat the same query.
     */
    private int Status = 0;
    /**
     * Current project filter; "0" matches the all-projects entry added to projectList.
     */
    private String ProjectId="0";
    /**
     * When false, a list reply does not append its records, so a request made after all rows are
     * loaded adds nothing.
     */
    private boolean isAdd=true;
    private MyAdapter mAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.baen_title);
        View view = inflater.inflate(R.layout.fragment_client, container, false);
        // Binding must come before getDate, which uses the bound views.
        ButterKnife.bind(this, view);
        getDate();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts at page 1 each time the fragment becomes visible, so returning to it reloads
        // the rows instead of appending them again.
        cList.clear();
        PageIndex = 1;
        isAdd = true;
        recyclerview.setLoadMoreEnable(true);
        // Skips the requests while detached; the base class needs the activity for its network
        // check and dialog.
        if(getActivity()!=null){
            // The statistics body is the user id wrapped in quotes, making it a JSON string
            // literal.
            doFrgmentPost(Interfaces.STATISTICS,"\""+SpUtil.userId()+"\"");
            getList(Status,ProjectId,PageIndex);
            doFrgmentGet(Interfaces.PROJECTGETLIST);
        }
    }

    /**
     * Builds the list query from the given filters at 10 rows per page and posts it; the reply
     * reaches onNetJSONObject under COMMENDLIST.
     */
    public void getList(int Status,String ProjectId,int PageIndex) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("UserId",SpUtil.userId());
            object.put("ReStatus",Status);
            object.put("ProjectId",ProjectId);
            object.put("PageSize",10);
            object.put("PageIndex",PageIndex);
            doFrgmentPost(Interfaces.COMMENDLIST,object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.fl_projects, R.id.fl_state})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.fl_projects:
                PopProject(flProjects,projectList);
                break;
            case R.id.fl_state:
                PopState(flState,State);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the project choices as a dropdown as wide as the anchor frame.
     */
    private void PopProject(FrameLayout framelayout,List<ClientProjectsBean> projectList) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_list,null);
        Projects(contentView,projectList);
        PopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .size(framelayout.getWidth(),WindowManager.LayoutParams.WRAP_CONTENT)
                .create().showAsDropDown(framelayout,0,0);

    }

    /**
     * Shows the status labels as a dropdown as wide as the anchor frame.
     */
    private void PopState(FrameLayout framelayout,String[] date) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_list,null);
        State(contentView,date);
        PopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .size(framelayout.getWidth(),WindowManager.LayoutParams.WRAP_CONTENT)
                .create().showAsDropDown(framelayout,0,0);

    }

    /**
     * Picking a status resets paging, shows its label and takes the code at the same position, so
     * position 5 sends 4.
     */
    private void State(View contentView,String[] date) {
        ListView listviewProject= (ListView) contentView.findViewById(R.id.listview_project);
        StateAdapter adapter=new StateAdapter(getActivity(),0,date);
        listviewProject.setAdapter(adapter);
        listviewProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PopWindow.dissmiss();
                cList.clear();
                isAdd=true;
                PageIndex=1;
                recyclerview.setLoadMoreEnable(true);
                tvState.setText(date[position]);
                    Status=status[position];
                getList(Status,ProjectId,PageIndex);
            }
        });
    }

    /**
     * Picking a project clears the rows, shows its name, keeps its id as the filter and reloads
     * page 1 with the current status.
     */
    private void Projects(View contentView,List<ClientProjectsBean> projectList) {
        ListView listviewProject= (ListView) contentView.findViewById(R.id.listview_project);
        ClinetProjectsAdapter adapter=new ClinetProjectsAdapter(getActivity(),0,projectList);
        listviewProject.setAdapter(adapter);
        listviewProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PopWindow.dissmiss();
                cList.clear();
                tvProjects.setText(projectList.get(position).getProjectsName());
                ProjectId=projectList.get(position).getProjectsId();
                isAdd=true;
                PageIndex=1;
                recyclerview.setLoadMoreEnable(true);
                getList(Status,ProjectId,PageIndex);
            }
        });

    }
    /**
     * Loads the avatar with a fallback image, styles the swipe spinner and sets the recycler's
     * footer, vertical layout and divider, then attaches the listeners.
     */
    public void getDate() {
        Glide.with(this).load(SpUtil.image()).
                error(R.drawable.huiyuan_morentouxiang).into(CircleImage);
        srl.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light);
        recyclerview.setLoadMoreEnable(true);
        recyclerview.setFooterResource(R.layout.item_footer);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), 0,R.drawable.shape_list_divider));
        initListener();

    }

    @Override
    public void onNetJSONObject(JSONObject jsonObject, String trxcode) {
        super.onNetJSONObject(jsonObject, trxcode);
        try {
            // Statistics reply: fills the three count labels.
            if(trxcode.contains(Interfaces.STATISTICS)){
                String Success=jsonObject.getString("Success");
                String UnSucess=jsonObject.getString("UnSucess");
                String InTail=jsonObject.getString("InTail");
                jsonObject.getString("Total");
                tvSucceed.setText("已成交:"+Success);
                tvNoSucceed.setText("未成交:"+UnSucess);
                tvTrack.setText("在跟踪:"+InTail);
            }else if(trxcode.contains(Interfaces.COMMENDLIST)){
                // TotalRecords is updated even when isAdd is false, so the load-more check stays
                // current.
                TotalRecords=jsonObject.getInt("TotalRecords");
                if(isAdd){
                    JSONArray array=jsonObject.getJSONArray("Records");
                    recyclerview.setVisibility(View.VISIBLE);
                    for (int i=0;i<array.length();i++){
                        JSONObject object=array.getJSONObject(i);
                        ClientBean bean=new ClientBean();
                        int id=object.getInt("RowId");
                        bean.setId(id);
                        String date=object.getString("AddDate");
                        bean.setDate(date);
                        String name=object.getString("ReCommendName");
                        bean.setName(name);
                        String projectName=object.getString("ProjectName");
                        bean.setProjectName(projectName);
                        LogUtil.e("projectName:"+projectName);
                        int ReStatus=object.getInt("ReStatus");
                        // Maps the numeric status back to a label; codes outside these six leave
                        // the bean status unset.
                        if(ReStatus==1){
                            bean.setStatus("未确定");
                        }else if(ReStatus==2){
                            bean.setStatus("已接收");
                        }else if(ReStatus==4){
                            bean.setStatus("成交失败");
                        }else if(ReStatus==6){
                            bean.setStatus("线索无效");
                        }else if(ReStatus==8){
                            bean.setStatus("跟踪中");
                        }else if(ReStatus==16){
                            bean.setStatus("已成交");
                        }
                        cList.add(bean);
                    }
                }
                // The adapter is rebuilt on every list reply, which resets the scroll position, so
                // the next step jumps back to where the new page begins.
                mAdapter = new MyAdapter(getActivity(),cList,R.layout.listview_item_client);
                recyclerview.setAdapter(mAdapter);
                // For page 3 this scrolls to position (3-1)*10 = 20, the first of the rows just
                // appended.
                if(PageIndex>1){
                    recyclerview.scrollToPosition((PageIndex-1)*10);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each row reads its fields from cList by position, the same list the adapter is built with.
     */
    class MyAdapter extends BaseAdapter<ClientBean> {
        public MyAdapter(Context mContext, List<ClientBean> mDatas, int mLayoutId) {
            super(mContext, mDatas, mLayoutId,false);
        }
        @Override
        public void convert(Context mContext, RecyclerView.ViewHolder holder, List<ClientBean> t, int position) {
            if(holder instanceof BaseViewHolder) {
                ((BaseViewHolder) holder).setText(R.id.tv_number,""+cList.get(position).getId());
                ((BaseViewHolder) holder).setText(R.id.tv_name,cList.get(position).getName());
                ((BaseViewHolder) holder).setText(R.id.tv_projects,cList.get(position).getProjectName());
                ((BaseViewHolder) holder).setText(R.id.tv_date,cList.get(position).getDate());
                ((BaseViewHolder) holder).setText(R.id.tv_state,cList.get(position).getStatus());
            }
        }
    }

    private void initListener() {
        recyclerview.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                // Waits one second, then runs the step.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // More rows remain, e.g. 20 loaded of 25: fetch the next page and keep
                        // appending.
                        if(cList.size()<TotalRecords){
                            PageIndex++;
                            getList(Status,ProjectId,PageIndex);
                            recyclerview.setLoadMoreEnable(true);
                            isAdd=true;
                        }else{
                            isAdd=false;
                            recyclerview.setLoadMoreEnable(false);
                            getList(Status,ProjectId,PageIndex);
                        }
                        recyclerview.notifyData();
                    }
                }, 1000);

            }
        });
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // After one second, stops the spinner and reloads page 1 with the current filters.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        srl.setRefreshing(false);
                        PageIndex=1;
                        isAdd=true;
                        cList.clear();
                        getList(Status,ProjectId,PageIndex);
                        recyclerview.setLoadMoreEnable(true);
                        recyclerview.notifyData();

                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onNetJSONArray(JSONArray jsonArray, String trxcode) {
        super.onNetJSONArray(jsonArray, trxcode);
        // Rebuilds the project choices from the reply. An all-projects entry with id "0" then goes
        // first, so picking index 0 clears the project filter.
        if(trxcode.contains(Interfaces.PROJECTGETLIST)){
            LogUtil.e("jsonArray:"+jsonArray.length());
            try {
                projectList=new ArrayList<>();
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject object=jsonArray.getJSONObject(i);
                    ClientProjectsBean bean=new ClientProjectsBean();
                    String ProjectName=object.getString("ProjectName");
                    bean.setProjectsName(ProjectName);
                    String ProjectId=object.getString("ProjectId");
                    bean.setProjectsId(ProjectId);
                    projectList.add(bean);
                }
                projectList.add(0,new ClientProjectsBean("0","全部项目"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNetString(String data, String trxcode) {
        super.onNetString(data, trxcode);
        // A list reply whose Data is neither an object nor an array hides the list.
        if(trxcode.contains(Interfaces.COMMENDLIST)){
            recyclerview.setVisibility(View.GONE);
        }
    }
}
