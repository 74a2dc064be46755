/*
 * Feeds a swipe-menu expandable list of homes. Each Host is a group showing its alias or name, its
 * id with online state, a switch button and a share button. Each Family child is a member row.
 * Online state comes from the map given to setOnline, which is read only when a group is bound, so
 * new states appear at the next refresh. setData and every notifyDataSetChanged re-expand all
 * groups of the activity's elvFamilyManage list. Button taps go to the ClickListener (switch, with
 * the Host) or the OnClick2ShareListener (share, with the group position).
 */
package com.velrifen.jiaweishi.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.expandablelistview.BaseSwipeMenuExpandableListAdapter;
import com.baoyz.swipemenulistview.ContentViewWrapper;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.util.FamilyUtils;
import com.velrifen.jiaweishi.model.Family;
import com.velrifen.jiaweishi.model.Host;
import com.velrifen.jiaweishi.model.User;
import com.velrifen.jiaweishi.view.InfoRows;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Homes (groups: name, gateway id, online state, switch and share buttons) and their members
 * (children: members, applicants and, for admins, the "-99" add row).
 */
public class FamilyManageAdapter extends BaseSwipeMenuExpandableListAdapter {

    public interface ClickListener {
        void changeHostClick(Host host);
    }

    public interface OnClick2ShareListener {
        void clickShareData(int groupPosition);
    }

    private final Activity activity;
    private List<Host> hosts;
    private final ClickListener clickListener;
    private OnClick2ShareListener shareListener;
    /**
     * Starts empty, so the lookup during binding works before setOnline is called; a missing entry
     * reads as offline.
     */
    private Map<String, String> online = new HashMap<>();

    public FamilyManageAdapter(Activity activity, List<Host> hosts, ClickListener clickListener) {
        this.activity = activity;
        // The list may be null, in which case getGroupCount reports zero groups.
        this.hosts = hosts;
        this.clickListener = clickListener;
    }

    public void setOnClick2ShareListener(OnClick2ShareListener listener) {
        this.shareListener = listener;
    }

    /** hostId -> "1" for the gateways that answered the online check. */
    public void setOnline(Map<String, String> online) {
        // Does not redraw; the new states show once the list is next notified, for example through
        // setData.
        this.online = online == null ? new HashMap<String, String>() : online;
    }

    public void setData(List<Host> hosts) {
        this.hosts = hosts;
        notifyDataSetChanged();
    }

    /** Every home stays expanded, so its members always show (a tap on a home opens its settings). */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The list view is looked up in the activity on every call. If it is not found, the loop
        // does nothing and the groups keep their current state.
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.elvFamilyManage);
        for (int i = 0; list != null && i < getGroupCount(); i++) {
            list.expandGroup(i);
        }
    }

    @Override
    public int getGroupCount() {
        return hosts == null ? 0 : hosts.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null families list counts as zero members.
        List<Family> families = hosts.get(groupPosition).getFamilies();
        return families == null ? 0 : families.size();
    }

    @Override
    public Host getGroup(int groupPosition) {
        return hosts.get(groupPosition);
    }

    @Override
    public Family getChild(int groupPosition, int childPosition) {
        return hosts.get(groupPosition).getFamilies().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean isGroupSwipable(int groupPosition) {
        return true;
    }

    /** Admins can remove members and applicants, but not themselves or the add row. */
    @Override
    public boolean isChildSwipable(int groupPosition, int childPosition) {
        Family family = getChild(groupPosition, childPosition);
        // For example, when Constant.userIsAdmin holds for the home, a member row whose userId is
        // "42" (not Constant.USERID) can be swiped. The "-99" add row and the viewer's own row
        // cannot. When it does not hold, no row can be swiped.
        return Constant.userIsAdmin(getGroup(groupPosition)) && !"-99".equals(family.getUserId())
                && !TextUtils.equals(family.getUserId(), Constant.USERID);
    }

    @Override
    public ContentViewWrapper getGroupViewAndReUsable(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_family_host, parent, false);
        }
        final Host host = getGroup(groupPosition);
        // An empty or null alias falls back to the host's own name.
        String alias = FamilyUtils.getInstance().getHostAlias(host);
        // The home whose id equals Constant.CURRENTHOSTID reads "current home" and has its switch
        // disabled. A null host id is never current.
        boolean current = host.getHostId() != null && host.getHostId().equals(Constant.CURRENTHOSTID);
        // Only the string "1" counts as online; any other value, or no entry, shows offline.
        boolean isOnline = "1".equals(online.get(host.getHostId()));
        ((TextView) convertView.findViewById(R.id.tv_host_name)).setText(TextUtils.isEmpty(alias) ? host.getName() : alias);
        ((TextView) convertView.findViewById(R.id.tv_host_id)).setText(host.getHostId() + "  "
                + activity.getString(isOnline ? R.string.online : R.string.offline));
        TextView tvSwitch = (TextView) convertView.findViewById(R.id.tv_host_switch);
        tvSwitch.setText(current ? R.string.ui_current_home : R.string.ui_switch_home);
        tvSwitch.setEnabled(!current);
        tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.changeHostClick(host);
                }
            }
        });
        // The share callback gets the group position rather than the Host, so the listener
        // resolves it against its own list.
        convertView.findViewById(R.id.tv_host_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.clickShareData(groupPosition);
                }
            }
        });
        return new ContentViewWrapper(convertView, true);
    }

    @Override
    public ContentViewWrapper getChildViewAndReUsable(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_device_row, parent, false);
        }
        Family family = getChild(groupPosition, childPosition);
        TextView title = (TextView) convertView.findViewById(R.id.tv_row_title);
        TextView detail = (TextView) convertView.findViewById(R.id.tv_row_detail);
        TextView label = (TextView) convertView.findViewById(R.id.tv_row_action);
        ((ImageView) convertView.findViewById(R.id.iv_row_icon)).setImageResource(R.drawable.ic_member);
        // The "-99" user id marks the add-member row, which gets a fixed title, no detail and no
        // label.
        if ("-99".equals(family.getUserId())) {
            title.setText(R.string.ui_add_member);
            detail.setText("");
            label.setVisibility(View.GONE);
        } else {
            User user = family.getUser();
            title.setText(InfoRows.memberName(family));
            detail.setText(user == null ? "" : user.getMobile());
            label.setVisibility(View.VISIBLE);
            // Drops any click handling left on a recycled view, since these labels only show
            // information.
            label.setOnClickListener(null);
            label.setClickable(false);
            // Status is checked first: a non-zero status shows "applying" even for an admin.
            // Status 0 with admin 1 shows "admin", and every other member gets no label.
            if (family.getStatus() != 0) {
                label.setText(R.string.ui_applying);
            } else if (family.getAdmin() == 1) {
                label.setText(R.string.ui_admin);
            } else {
                label.setVisibility(View.GONE);
            }
        }
        return new ContentViewWrapper(convertView, true);
    }
}
