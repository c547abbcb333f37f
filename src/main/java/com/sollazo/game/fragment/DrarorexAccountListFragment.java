/*
 * Shows the accounts saved in shared preferences as a drop-down list and logs in with the chosen
 * account's token. initView reads the JSON list stored under "account_list_key", preselects its
 * first entry, and sets up a ListPopupWindow whose adapter, MyAdapter, draws each row and handles
 * deletion. Picking a row or deleting the selected one updates the shared accountInfo field and
 * the edit text together. The login button sends accountInfo's token through
 * UserProxy.doTokenLogin. Success hands control to the host activity's onLoginResult, while a
 * server error or network failure returns to the main fragment.
 */
package com.sollazo.game.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollazo.game.JGameSDK;
import com.sollazo.game.activity.DrarorexMainActivity;
import com.sollazo.game.bean.Account;
import com.sollazo.game.bean.JsonMsg;
import com.sollazo.game.listener.HandleResultListener;
import com.sollazo.game.utils.AndroidUtils;
import com.sollazo.game.utils.DisplayUtils;
import com.sollazo.game.utils.JsonUtil;
import com.sollazo.game.utils.JumpwsSDkLoger;
import com.sollazo.game.utils.ResourseIdUtils;
import com.sollazo.game.utils.SpUtils;
import com.sollazo.game.verify.SDKManager;
import com.sollazo.game.verify.UserProxy;

import java.util.List;

public class DrarorexAccountListFragment extends Fragment implements View.OnClickListener {
    private final String TAG = "DrarorexAccountListFragment";
    private View view;
    private DrarorexMainActivity mActivity;
    private RelativeLayout drarorex_account_list_rl;
    private EditText drarorex_account_edittext;
    private ImageView drarorex_account_arrow;
    /**
     * Parsed from preferences in initView; the adapter starts with this same list object, and the
     * delete handler removes from it and writes it back.
     */
    private List<Account> accounts;
    private MyAdapter listAdapter;

    private ListPopupWindow listPopupWindow;

    /**
     * The account the next login will use. It starts as a blank Account and is replaced by the
     * first stored account, by a tapped row, or by the new first row after a delete.
     */
    private Account accountInfo = new Account();

    public static DrarorexAccountListFragment newInstance() {
        return new DrarorexAccountListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen must be attached to DrarorexMainActivity, or the cast throws
        // ClassCastException.
        mActivity = (DrarorexMainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layouts, views and drawables are all looked up by resource name through ResourseIdUtils
        // rather than through R constants.
        view = inflater.inflate(ResourseIdUtils.getLayoutId(mActivity, "drarorex_layout_account_list"), container, false);
        initView();
        return view;
    }

    private void initView() {
        // Created here but configured only in initListPopupWindow, which runs after the views it
        // anchors to have been found.
        listPopupWindow = new ListPopupWindow(mActivity);
        drarorex_account_edittext = view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_account_edittext"));
        drarorex_account_list_rl = view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_account_list_rl"));
        drarorex_account_edittext.setOnClickListener(this);
        view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_account_list_login")).setOnClickListener(this);
        view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_other_account_login")).setOnClickListener(this);
        drarorex_account_arrow = view.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_account_arrow"));
        drarorex_account_arrow.setOnClickListener(this);
        // Null is the default when no list was ever saved.
        String json = SpUtils.getString(mActivity, "account_list_key", null);
        accounts = AndroidUtils.getAccountJsonArray(json);
        // With no saved accounts the edit text stays empty and accountInfo stays the blank
        // Account.
        if (accounts != null && accounts.size() > 0) {
            accountInfo = accounts.get(0);
            drarorex_account_edittext.setText(accountInfo.getAccountName());
        }
        initListPopupWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the event code 6005 and the data tag "50" are reported again
        // each time this screen comes back to the front.
        SDKManager.getInstance().onEventResult(6005, "打开账号列表登录界面");
        SDKManager.getInstance().submitAllData(mActivity, null, "50", "");
    }

    @Override
    public void onClick(View view) {
        // The edit text and the arrow both toggle the popup. The arrow shows the up image while
        // the popup is open and the down image once it closes; the null checks cover the popup
        // cleared in onDestroy.
        if (view.getId() == ResourseIdUtils.getId(mActivity, "drarorex_account_edittext") || view.getId() == ResourseIdUtils.getId(mActivity, "drarorex_account_arrow")) {
            if (listPopupWindow != null && !listPopupWindow.isShowing()) {
                listPopupWindow.show();
                drarorex_account_arrow.setImageResource(ResourseIdUtils.getDrawableId(mActivity, "drarorex_account_list_up"));
            } else if (listPopupWindow != null && listPopupWindow.isShowing()) {
                listPopupWindow.dismiss();
                drarorex_account_arrow.setImageResource(ResourseIdUtils.getDrawableId(mActivity, "drarorex_account_list_down"));
            }
        } else if (view.getId() == ResourseIdUtils.getId(mActivity, "drarorex_account_list_login")) {
            doTokenLogin();
        } else if (view.getId() == ResourseIdUtils.getId(mActivity, "drarorex_other_account_login")) {
            switchMainFragment();
        }
    }

    /**
     * Logs in with the token of whichever account accountInfo holds at click time. Both result
     * callbacks close the progress dialog that onStart opened before doing anything else.
     */
    private void doTokenLogin() {
        UserProxy.doTokenLogin(mActivity, accountInfo.getToken(), new HandleResultListener() {
            @Override
            public void onStart() {
                AndroidUtils.showCicleProgress(mActivity, mActivity.getResources().getString(ResourseIdUtils.getStringId(mActivity, "drarorex_login_loading_tip")));
            }

            @Override
            public void onSuccess(String response) {
                AndroidUtils.closeCiclePorgress(mActivity);
                JsonMsg jsonMsg = JsonUtil.getJson(response);
                // State 0 means success: the account's name and type are saved along with the
                // response before the activity is told. Any other state is toasted, passed to
                // finishLoginProcess, and sends the user back to the main screen.
                if (jsonMsg.getState() == 0) {
                    SDKManager.getInstance().saveLoginInfoState(mActivity,response,accountInfo.getAccountName(),accountInfo.getAccountType());
                    mActivity.onLoginResult();
                } else {
                    SDKManager.getInstance().ToastError(mActivity, jsonMsg.getState());
                    JGameSDK.getInstance().finishLoginProcess(jsonMsg.getState(), null);
                    switchMainFragment();
                }
            }

            @Override
            public void onFailure(int statusCode, Object msg) {
                AndroidUtils.closeCiclePorgress(mActivity);
                // A network failure fetches the spare configuration, shows the HTTP error, logs
                // the status code and returns to the main screen.
                SDKManager.getInstance().downloadSpareConfig();
                SDKManager.getInstance().ToastHttpError(mActivity, statusCode);
                JumpwsSDkLoger.e(TAG, "error code: " + statusCode);
                switchMainFragment();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void initListPopupWindow() {
        // The adapter shares the accounts list object, so removals made through accounts are what
        // it draws after setData.
        listAdapter = new MyAdapter(mActivity, accounts);
        listPopupWindow.setAdapter(listAdapter);
        listPopupWindow.setAnchorView(drarorex_account_list_rl);
        // The popup has a fixed height of 125 dp converted to pixels, independent of how many
        // accounts there are.
        listPopupWindow.setHeight(DisplayUtils.dip2px(mActivity, 125));
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a row replaces accountInfo, so the next login uses that account's
                // token.
                accountInfo = accounts.get(position);
                drarorex_account_edittext.setText(accountInfo.getAccountName());
                listPopupWindow.dismiss();
                drarorex_account_arrow.setImageResource(ResourseIdUtils.getDrawableId(mActivity, "drarorex_account_list_down"));

            }
        });
        // Resets the arrow however the popup closes, including a touch outside it, not only
        // through onClick or a row tap.
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                drarorex_account_arrow.setImageResource(ResourseIdUtils.getDrawableId(mActivity, "drarorex_account_list_down"));
            }
        });
    }

    /**
     * Adapter for the popup rows; each row shows an account's name, a type icon and a delete
     * button whose click edits the fragment's list directly.
     */
    public class MyAdapter extends BaseAdapter {
        private List<Account> mList;
        private Context mContext;
        private final LayoutInflater mInflater;

        public MyAdapter(@NonNull Context context, List<Account> list) {
            mContext = context;
            mList = list;
            mInflater = LayoutInflater.from(mContext);
        }

        /**
         * Replaces the backing list and asks the popup to redraw its rows.
         */
        public void setData(List<Account> list) {
            mList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Account getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as its id.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row view is inflated only when there is none to recycle; its ViewHolder is stored
            // in the tag so later binds skip the findViewById lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(ResourseIdUtils.getLayoutId(mActivity, "drarorex_accout_list_item"), null);
                holder = new ViewHolder();
                holder.drarorex_account_item_icon = convertView.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_account_item_icon"));
                holder.accountName = convertView.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_item_accountName"));
                holder.drarorex_item_del = convertView.findViewById(ResourseIdUtils.getId(mActivity, "drarorex_item_del"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

           Account account = mList.get(position);
            if (account != null) {
                holder.accountName.setText(account.getAccountName());
                // Type 1 gets the phone icon and type 0 the other icon; any other type leaves
                // whatever icon the recycled row already showed.
                if (account.getAccountType() == 1) {
                    holder.drarorex_account_item_icon.setImageResource(ResourseIdUtils.getDrawableId(mActivity, "drarorex_account_list_phone_icon"));
                } else if (account.getAccountType() == 0) {
                    holder.drarorex_account_item_icon.setImageResource(ResourseIdUtils.getDrawableId(mActivity, "drarorex_account_list_iv_icon"));
                }
            }
            // A fresh listener is set on every bind, so it always captures the position this row
            // is currently showing.
            holder.drarorex_item_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the account from the list, redraws the popup, and saves the
                    // shortened list as JSON so the delete survives reopening the screen.
                    Account account = accounts.get(position);
                    accounts.remove(position);
                    listAdapter.setData(accounts);
                    saveAccountlist(AndroidUtils.setAccountJsonArray(accounts));

                    // Only deleting the selected account, matched by name, changes the selection.
                    // If no accounts remain, the popup closes, the saved login info is cleared and
                    // the main screen is shown; otherwise the new first account becomes the
                    // selection.
                    if (accountInfo.getAccountName().equals(account.getAccountName())) {
                        if (accounts.size() == 0) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listPopupWindow.dismiss();
                                    AndroidUtils.saveLoginInfo(mActivity, null, null);
                                    switchMainFragment();
                                }
                            });

                        } else {
                            accountInfo = accounts.get(0);
                            drarorex_account_edittext.setText(accountInfo.getAccountName());
                        }
                    }
                }
            });
            // Only the row at the last position gets the rounded bottom background. With 4
            // accounts, that is position 3. A recycled row gets the plain background back.
            if (mList.size() - 1 == position) {
                convertView.setBackgroundDrawable(mActivity.getResources().getDrawable(ResourseIdUtils.getDrawableId(mActivity, "drarorex_bottom_line_radius_bg")));
            } else {
                convertView.setBackgroundResource(ResourseIdUtils.getColorId(mActivity, "drarorex_white"));
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView drarorex_account_item_icon, drarorex_item_del;
            TextView accountName;
        }
    }

    /**
     * Writes under the same key that initView reads.
     */
    private void saveAccountlist(String json) {
        SpUtils.putString(mActivity, "account_list_key", json);
    }


    /**
     * Screen changes are delegated to the host activity.
     */
    private void switchMainFragment() {
        mActivity.switchDrarorexMainFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing closes the popup if it is still open; clearing the field makes onClick's null
        // checks skip it afterwards.
        if (listPopupWindow != null) {
            listPopupWindow.dismiss();
            listPopupWindow = null;
        }
    }
}
