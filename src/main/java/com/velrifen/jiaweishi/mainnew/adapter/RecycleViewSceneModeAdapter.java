/*
 * Backs a RecyclerView list of scene modes, turning each LinkModelBean into a row whose title
 * comes from its tag or name and whose subtitle describes its timer schedule or manual operation.
 * When Constant.isNewInterface is set, the adapter appends one footer row for adding a mode and
 * shows deletable rows from the caller's layout; otherwise every row uses the non-deletable layout
 * and there is no footer. Row taps, deletes and footer taps all go to the single
 * OnRecyleViewItemClick listener, while each row's button opens SceneTimerActivity with a Link
 * copy of that mode. setData and removeItem change the list and notify the RecyclerView in the
 * same step.
 */
package com.velrifen.jiaweishi.mainnew.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.model.LinkModelBean;
import com.velrifen.jiaweishi.mainnew.view.mode.SceneTimerActivity;
import com.velrifen.jiaweishi.model.Link;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecycleViewSceneModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Holds the modes in display order. The footer row is not stored here, so in the new interface
     * the adapter has one more position than this list has indexes.
     */
    private List<LinkModelBean> list = new ArrayList<>();
    /**
     * Single receiver for row taps, deletes and footer taps; while it is null those events are
     * dropped.
     */
    private RecycleViewSceneModeAdapter.OnRecyleViewItemClick mOnRecyleViewItemClick;

    /**
     * Layout resource inflated for deletable rows (view type 1). It must contain the ids
     * MyViewHolder looks up (tvDelete, title, content, btn and item), because the constructor
     * styles them at once.
     */
    private int layout_item_id;

    public RecycleViewSceneModeAdapter(int layout_item_id) {
        this.layout_item_id = layout_item_id;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the footer at the last position and type 1 is a normal row. With an empty list
        // the count is 1 and the only row is the footer; with 3 modes, positions 0 to 2 are type 1
        // and position 3 is type 2. Outside the new interface every row is type 0.
        if (Constant.isNewInterface){
            return getItemCount() == 1 ? 2 : position == getItemCount() - 1 ? 2 : 1;
        }else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own holder class, which onBindViewHolder checks with instanceof
        // before casting.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_mode_no_delete, parent, false);
            return new RecycleViewSceneModeAdapter.MyHeadViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_add_scene_mode, parent, false);
            return new RecycleViewSceneModeAdapter.MyFooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(layout_item_id, parent, false);
            return new RecycleViewSceneModeAdapter.MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from Constant.isNewInterface at bind time rather than read from
        // the holder, so the instanceof checks below return early if it no longer matches the
        // holder's class.
        int type = getItemViewType(position);
        // Localized strings are fetched on every bind; week_index turns the numeric day keys of a
        // weekly schedule into labels.
        String timer_operation = StringUtil.getString(R.string.timer_operation);
        String[] week_index = StringUtil.getStringArray(R.array.week_index);
        String txt_model = StringUtil.getString(R.string.txt_model);
        String txt_week = StringUtil.getString(R.string.txt_week);
        String manual_operation = StringUtil.getString(R.string.manual_operation);
        String no_configure = StringUtil.getString(R.string.txt_no_configure);
        if (type == 0){
            if (!(holder instanceof RecycleViewSceneModeAdapter.MyHeadViewHolder)) return;
            final RecycleViewSceneModeAdapter.MyHeadViewHolder myHeadViewHolder = (RecycleViewSceneModeAdapter.MyHeadViewHolder)holder;
            LinkModelBean mode = list.get(position);
            TextView title = myHeadViewHolder.title;
            TextView content = myHeadViewHolder.content;
            final RelativeLayout item = myHeadViewHolder.item;
            TextView btn = myHeadViewHolder.btn;
            // A non-empty tag wins and is shown followed by txt_model; only an empty tag falls
            // back to the mode name.
            title.setText(StringUtil.isEmpty(mode.getTag()) ? mode.getName() : (mode.getTag() + txt_model));
            if (mode.getHasActiveTask()){
                try{
                    // A delay schedule shows its cycle value directly. For example, type delay
                    // with cycle 30 gives the timer label, a full-width colon and 30.
                    if (mode.getRepeat().get("type").getAsString().equals("delay")){
                        content.setText(timer_operation + "：" + mode.getRepeat().get("cycle").getAsString());
                    }else{
                        // Any other type expects cycle to be an array of one-entry objects, each
                        // keyed by a day index with a time as its value, and only the first
                        // entry's time is shown. For cycle [{"1":"08:00"},{"5":"09:00"}], the text
                        // is the timer label, week_index[1]|week_index[5], a space and 08:00.
                        JsonArray jsonArray = mode.getRepeat().getAsJsonArray("cycle");
                        JsonObject jsonObject  =jsonArray.get(0).getAsJsonObject();
                        Set<Map.Entry<String, JsonElement>> set = jsonObject.entrySet();
                        Iterator<Map.Entry<String, JsonElement>> iterator = set.iterator();
                        Map.Entry<String,JsonElement> entry = iterator.next();
                        String time = entry.getValue().getAsString();
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(timer_operation + "：");
                        for (int i = 0; i < jsonArray.size(); i++){
                            JsonObject jsonObject2  =jsonArray.get(i).getAsJsonObject();
                            Set<Map.Entry<String, JsonElement>> set2 = jsonObject2.entrySet();
                            Iterator<Map.Entry<String, JsonElement>> iterator2 = set2.iterator();
                            Map.Entry<String,JsonElement> entry2 = iterator2.next();
                            // Integer.valueOf throws on a non-numeric key, and the array read
                            // throws when the key is outside week_index; both land in the catch
                            // below.
                            int index = Integer.valueOf(entry2.getKey());
                            if (i == 0) stringBuilder.append(week_index[index]);
                            else stringBuilder.append("|").append(week_index[index]);
                        }
                        stringBuilder.append(" ").append(time);
                        content.setText(stringBuilder.toString());
                    }
                } catch (Exception e) {
                    // A null repeat, missing keys, an empty cycle array or object, or a wrong JSON
                    // shape all end here, leaving the subtitle blank instead of failing the bind.
                    e.printStackTrace();
                    content.setText("");
                }
            }else {content.setText(manual_operation);}
            // Idle colours are reapplied on every bind because the touch listener switches a
            // pressed row to the gray look; the current mode keeps the gray background.
            item.setBackgroundResource(mode.getCurrent() ? R.drawable.bg_scene_mode_gray : R.drawable.bg_scene_mode_white);
            title.setTextColor(0xFF000000);
            content.setTextColor(Color.parseColor("#939393"));
            btn.setBackgroundResource(R.drawable.bg_scene_mode_btn_stroke);
            // A new listener is attached on every bind so the click uses this bind's position. The
            // range notification in removeItem rebinds shifted rows and refreshes it.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the id, name, tag and the active-task and current flags are copied into
                    // the Link, so SceneTimerActivity receives neither the repeat schedule nor the
                    // device list; ActivityName 2 is passed alongside.
                    LinkModelBean modeItem = getItem(position);
                    Intent intent = new Intent(item.getContext(), SceneTimerActivity.class);
                    intent.putExtra("ActivityName", 2);
                    Link link = new Link();
                    link.setModeId(modeItem.getModeId());
                    link.setName(modeItem.getName());
                    link.setTag(modeItem.getTag());
                    link.setHasActiveTask(modeItem.getHasActiveTask());
                    link.setCurrent(modeItem.getCurrent());
                    intent.putExtra("mode", link);
                    item.getContext().startActivity(intent);
                }
            });
        }else if (type == 2){

        }else {
            // Serves type 1 rows, which getItemViewType returns only when Constant.isNewInterface
            // is set.
            if (!(holder instanceof RecycleViewSceneModeAdapter.MyViewHolder)) return;
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            LinkModelBean mode = list.get(position);
            TextView tvDelete = myViewHolder.tvDelete;
            TextView title = myViewHolder.title;
            TextView content = myViewHolder.content;
            final RelativeLayout item = myViewHolder.item;
            TextView btn = myViewHolder.btn;
            // The idle look is restored before any early return below, so a recycled pressed row
            // never keeps the gray style; only the current mode is drawn gray.
            item.setBackgroundResource(mode.getCurrent() ? R.drawable.bg_scene_mode_gray : R.drawable.bg_scene_mode_white);
            title.setTextColor(0xFF000000);
            content.setTextColor(Color.parseColor("#939393"));
            btn.setBackgroundResource(R.drawable.bg_scene_mode_btn_stroke);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkModelBean modeItem = getItem(position);
                    Intent intent = new Intent(item.getContext(), SceneTimerActivity.class);
                    intent.putExtra("ActivityName", 2);
                    Link link = new Link();
                    link.setModeId(modeItem.getModeId());
                    link.setName(modeItem.getName());
                    link.setTag(modeItem.getTag());
                    link.setHasActiveTask(modeItem.getHasActiveTask());
                    link.setCurrent(modeItem.getCurrent());
                    intent.putExtra("mode", link);
                    item.getContext().startActivity(intent);
                }
            });
            // The adapter removes nothing itself here; the row stays until removeItem or setData
            // is called.
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnRecyleViewItemClick != null) {
                        mOnRecyleViewItemClick.onItemDelete(position);
                    }
                }
            });
            // A mode with no devices shows no_configure as its title and a blank subtitle, and the
            // early return skips the schedule text. A null device list counts as unconfigured. A
            // JSON array is counted by its elements, and anything else is read as an object and
            // counted by its entries.
            if (Constant.isNewInterface){
                if (mode.getDevicelist() == null){
                    title.setText(no_configure);
                    content.setText("");
                    return;
                }
                if (mode.getDevicelist().isJsonArray()){
                    if (mode.getDevicelist().getAsJsonArray().size() > 0){
                        title.setText(StringUtil.isEmpty(mode.getTag()) ? mode.getName() : (mode.getTag() + txt_model));
                    }else {
                        title.setText(no_configure);
                        content.setText("");
                        return;
                    }
                }else {
                    if (mode.getDevicelist().getAsJsonObject().entrySet().size() > 0){
                        title.setText(StringUtil.isEmpty(mode.getTag()) ? mode.getName() : (mode.getTag() + txt_model));
                    }else {
                        title.setText(no_configure);
                        content.setText("");
                        return;
                    }
                }
            }

            // Uses the same schedule formatting as the head rows: delay text, or weekly day labels
            // with the first entry's time. It shows manual_operation when no task is active, and
            // any parse failure blanks the subtitle.
            if (mode.getHasActiveTask()){
                try{
                    if (mode.getRepeat().get("type").getAsString().equals("delay")){
                        content.setText(timer_operation + "：" + mode.getRepeat().get("cycle").getAsString());
                    }else{
                        JsonArray jsonArray = mode.getRepeat().getAsJsonArray("cycle");
                        JsonObject jsonObject  =jsonArray.get(0).getAsJsonObject();
                        Set<Map.Entry<String, JsonElement>> set = jsonObject.entrySet();
                        Iterator<Map.Entry<String, JsonElement>> iterator = set.iterator();
                        Map.Entry<String,JsonElement> entry = iterator.next();
                        String time = entry.getValue().getAsString();
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(timer_operation + "：");
                        for (int i = 0; i < jsonArray.size(); i++){
                            JsonObject jsonObject2  =jsonArray.get(i).getAsJsonObject();
                            Set<Map.Entry<String, JsonElement>> set2 = jsonObject2.entrySet();
                            Iterator<Map.Entry<String, JsonElement>> iterator2 = set2.iterator();
                            Map.Entry<String,JsonElement> entry2 = iterator2.next();
                            int index = Integer.valueOf(entry2.getKey());
                            if (i == 0) stringBuilder.append(week_index[index]);
                            else stringBuilder.append("|").append(week_index[index]);
                        }
                        stringBuilder.append(" ").append(time);
                        content.setText(stringBuilder.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    content.setText("");
                }
            }else {content.setText(manual_operation);}
        }
    }

    /**
     * Holder for type 0 rows inflated from item_scene_mode_no_delete. The idle look and the
     * press-feedback touch listener are set once, when the view is created, so they stay in place
     * across recycling.
     */
    class MyHeadViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDelete;
        private TextView title;
        private TextView content;
        private TextView btn;
        private RelativeLayout item;

        @SuppressLint("ClickableViewAccessibility")
        public MyHeadViewHolder(View view) {
            super(view);
            tvDelete = (TextView) view.findViewById(R.id.tvDelete);
            title = (TextView) view.findViewById(R.id.title);
            content = (TextView) view.findViewById(R.id.content);
            btn = (TextView) view.findViewById(R.id.btn);
            item = (RelativeLayout) view.findViewById(R.id.item);
            // Idle look: white background, black title, gray subtitle and outlined button.
            item.setBackgroundResource(R.drawable.bg_scene_mode_white);
            title.setTextColor(0xFF000000);
            content.setTextColor(Color.parseColor("#939393"));
            btn.setBackgroundResource(R.drawable.bg_scene_mode_btn_stroke);
            // Setting a null click listener still marks the view clickable. The view's own
            // onTouchEvent therefore claims the gesture after DOWN, and this listener keeps
            // receiving MOVE and UP even though it returns false.
            item.setOnClickListener(null);
            item.setOnTouchListener(new View.OnTouchListener() {
                // Per-row gesture state: the system touch slop in pixels, the down point in raw
                // screen coordinates, and whether the gesture still counts as a tap.
                int mTouchSlop = ViewConfiguration.get(item.getContext()).getScaledTouchSlop();
                boolean isClick;
                int mDownX = 0;
                int mDownY = 0;
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    int eventX = (int) event.getRawX();
                    int eventY = (int) event.getRawY();
                    // DOWN switches to the pressed look: gray background, white text and a filled
                    // button.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        isClick = true;
                        mDownX = eventX;
                        mDownY = eventY;
                        item.setBackgroundResource(R.drawable.bg_scene_mode_gray);
                        title.setTextColor(0xFFFFFFFF);
                        content.setTextColor(0xFFFFFFFF);
                        btn.setBackgroundResource(R.drawable.bg_scene_mode_btn);
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        int deltaX = eventX - mDownX;
                        int deltaY = eventY - mDownY;
                        // Moving more than the slop along either axis (for example 20 px against a
                        // slop of 16) turns the gesture into a drag that reports no click. Raw
                        // screen coordinates still change when the list scrolls under the finger,
                        // while view-local ones would not.
                        if (Math.abs(deltaX) > mTouchSlop || Math.abs(deltaY) > mTouchSlop) {
                            isClick = false;
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // UP restores the white idle look whatever the mode's current flag is. A
                        // tap is reported with the holder's layout position at that moment, not
                        // the position captured at bind.
                        item.setBackgroundResource(R.drawable.bg_scene_mode_white);
                        title.setTextColor(0xFF000000);
                        content.setTextColor(Color.parseColor("#939393"));
                        btn.setBackgroundResource(R.drawable.bg_scene_mode_btn_stroke);
                        if (isClick) {
                            if (mOnRecyleViewItemClick != null) {
                                mOnRecyleViewItemClick.onItemClick(getLayoutPosition());
                            }
                        }
                    }else if (event.getAction() == MotionEvent.ACTION_CANCEL){
                        // A cancelled gesture, such as the list taking over for a scroll, only
                        // restores the idle look and reports nothing.
                        item.setBackgroundResource(R.drawable.bg_scene_mode_white);
                        title.setTextColor(0xFF000000);
                        content.setTextColor(Color.parseColor("#939393"));
                        btn.setBackgroundResource(R.drawable.bg_scene_mode_btn_stroke);
                    }
                    // Returning false leaves the event to the view's own handling, whatever the
                    // tap decision was.
                    return false;
                }
            });
        }
    }

    /**
     * Holder for deletable type 1 rows inflated from layout_item_id. Its setup and touch handling
     * mirror MyHeadViewHolder, so a change to the press look has to be made in both.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDelete;
        private TextView title;
        private TextView content;
        private TextView btn;
        private RelativeLayout item;

        @SuppressLint("ClickableViewAccessibility")
        public MyViewHolder(View view) {
            super(view);
            tvDelete = (TextView) view.findViewById(R.id.tvDelete);
            title = (TextView) view.findViewById(R.id.title);
            content = (TextView) view.findViewById(R.id.content);
            btn = (TextView) view.findViewById(R.id.btn);
            item = (RelativeLayout) view.findViewById(R.id.item);
            item.setBackgroundResource(R.drawable.bg_scene_mode_white);
            title.setTextColor(0xFF000000);
            content.setTextColor(Color.parseColor("#939393"));
            btn.setBackgroundResource(R.drawable.bg_scene_mode_btn_stroke);
            item.setOnClickListener(null);
            item.setOnTouchListener(new View.OnTouchListener() {
                int mTouchSlop = ViewConfiguration.get(item.getContext()).getScaledTouchSlop();
                boolean isClick;
                int mDownX = 0;
                int mDownY = 0;
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    int eventX = (int) event.getRawX();
                    int eventY = (int) event.getRawY();
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        isClick = true;
                        mDownX = eventX;
                        mDownY = eventY;
                        item.setBackgroundResource(R.drawable.bg_scene_mode_gray);
                        title.setTextColor(0xFFFFFFFF);
                        content.setTextColor(0xFFFFFFFF);
                        btn.setBackgroundResource(R.drawable.bg_scene_mode_btn);
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        int deltaX = eventX - mDownX;
                        int deltaY = eventY - mDownY;
                        if (Math.abs(deltaX) > mTouchSlop || Math.abs(deltaY) > mTouchSlop) {
                            isClick = false;
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        item.setBackgroundResource(R.drawable.bg_scene_mode_white);
                        title.setTextColor(0xFF000000);
                        content.setTextColor(Color.parseColor("#939393"));
                        btn.setBackgroundResource(R.drawable.bg_scene_mode_btn_stroke);
                        if (isClick) {
                            if (mOnRecyleViewItemClick != null) {
                                mOnRecyleViewItemClick.onItemClick(getLayoutPosition());
                            }
                        }
                    }else if (event.getAction() == MotionEvent.ACTION_CANCEL){
                        item.setBackgroundResource(R.drawable.bg_scene_mode_white);
                        title.setTextColor(0xFF000000);
                        content.setTextColor(Color.parseColor("#939393"));
                        btn.setBackgroundResource(R.drawable.bg_scene_mode_btn_stroke);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The footer has no bound data; tapping anywhere on it reports onAddItem.
     */
    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        public MyFooterViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRecyleViewItemClick != null) {
                        mOnRecyleViewItemClick.onAddItem();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra count is the footer row, so in the new interface the count is never 0, even
        // for an empty list.
        if (Constant.isNewInterface){
            return list.size() + 1;
        }else {
            return list.size();
        }
    }

    /**
     * Indexes the mode list directly, so passing the footer position, one past the last mode,
     * throws IndexOutOfBoundsException.
     */
    public LinkModelBean getItem(int position) {
        return list.get(position);
    }

    public void removeItem(int position) {
        // notifyItemRemoved animates the removal, and the range change rebinds rows from this
        // position on so their click listeners pick up their shifted positions.
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * Returns the adapter's own list, not a copy; changing it bypasses the RecyclerView
     * notifications.
     */
    public List<LinkModelBean> getDataResources() {
        return list;
    }

    /**
     * Counts modes only, without the footer that getItemCount adds.
     */
    public int getDataResourcesCount() {
        return list.size();
    }

    /**
     * Copies the given modes into the adapter's list, so later changes to the caller's list are
     * not seen; a null argument throws from addAll.
     */
    public void setData(List<LinkModelBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener; passing null stops all three callbacks.
     */
    public void setOnRecyleViewItemClick(RecycleViewSceneModeAdapter.OnRecyleViewItemClick l) {
        mOnRecyleViewItemClick = l;
    }

    /**
     * onItemDelete and onItemClick receive adapter positions, which equal list indexes because the
     * footer is always last; onAddItem comes only from the footer.
     */
    public interface OnRecyleViewItemClick {
        public void onItemDelete(int position);//删除
        public void onAddItem();//增加
        public void onItemClick(int position);
    }
}
