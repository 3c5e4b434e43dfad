/*
 * Profile screen that shows sex, name, age, height and weight from S.getU, lets each be edited in
 * a dialog and links to three privacy pages. The fragment is the single click listener for every
 * row, and onClick branches on the view id. Each confirmed edit writes the new value into the user
 * JSONObject, updates the matching TextView and calls UserDBService.update. The age, height and
 * weight edits also pass the object to S.setU. Values are stored as strings, which F4 reads back
 * with optDouble and F1 parses with Double.parseDouble.
 */
package com.app.jianshen.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.jianshen.PrivacyActivity;
import com.app.jianshen.PrivacyTreatyActivity;
import com.app.jianshen.R;
import com.app.jianshen.db.UserDBService;
import com.app.jianshen.util.S;
import com.app.jianshen.util.T;

import org.json.JSONException;
import org.json.JSONObject;

public class F3 extends Fragment implements View.OnClickListener {
    /**
     * Loaded in each onCreateView and modified in place by every dialog below.
     */
    JSONObject user;

    TextView tvSex,tvName,tv_age,tv_height,tv_weight;
    /**
     * Fields rather than locals because the dialog listeners read them when a button is pressed;
     * each row click replaces them with a new EditText.
     */
    EditText et,contentView;
    RelativeLayout rl_age,rl_height,rl_weight,rl_yinsitiaoyue,rl_cxyinsitiaoyue,rl_yonghuxieyi;
    View view;
    /**
     * Shared by the age, height and weight cases; each click builds a new builder before showing
     * it.
     */
    AlertDialog.Builder mMaterialDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_f3, container, false);
        user = S.getU();

        tvSex = view.findViewById(R.id.tvSex);
        tvName = view.findViewById(R.id.tvName);


        view.findViewById(R.id.rlSex).setOnClickListener(this);
        view.findViewById(R.id.rlName).setOnClickListener(this);

        // optString returns "" for a missing key, so an empty profile shows blank values, and the
        // rows below show only their units.
        tvSex.setText(user.optString("sex"));
        tvName.setText(user.optString("name"));

        tv_age = view.findViewById(R.id.tv_age);
        tv_height = view.findViewById(R.id.tv_height);
        tv_weight = view.findViewById(R.id.tv_weight);
        rl_age = view.findViewById(R.id.rl_age);
        rl_height = view.findViewById(R.id.rl_height);
        rl_weight = view.findViewById(R.id.rl_weight);
        rl_yinsitiaoyue = view.findViewById(R.id.rl_yinsitiaoyue);
        rl_cxyinsitiaoyue = view.findViewById(R.id.rl_cxyinsitiaoyue);
        rl_yonghuxieyi = view.findViewById(R.id.rl_yonghuxieyi);
        rl_age.setOnClickListener(this);
        rl_height.setOnClickListener(this);
        rl_weight.setOnClickListener(this);
        rl_yinsitiaoyue.setOnClickListener(this);
        rl_cxyinsitiaoyue.setOnClickListener(this);
        rl_yonghuxieyi.setOnClickListener(this);

        tv_age.setText(user.optString("age") + "岁");
        tv_height.setText(user.optString("height") + "cm");
        tv_weight.setText(user.optString("weight") + "kg");


        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlSex:
                // Item indexes are 0 for 男 (male), 1 for 女 (female) and 2 for 取消 (cancel).
                new AlertDialog.Builder(getActivity()).setTitle("修改性别").setItems(new String[]{"男","女","取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        switch (i) {
                            case 0:
                                try {
                                    user.put("sex","男");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                try {
                                    user.put("sex","女");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            // Cancel leaves "sex" unchanged, but the lines after the switch still
                            // run, so the label is redrawn and UserDBService.update is called with
                            // the unchanged object.
                            default:

                                break;
                        }
                        tvSex.setText(user.optString("sex"));
                        UserDBService.getInstence().update(user);
                    }
                }).show();
                break;
            case R.id.rlName:
                 // A new EditText on each click, since one view instance can have only one parent
                 // and so cannot be placed in two dialogs.
                 et = new EditText(getActivity());
                new AlertDialog.Builder(getActivity()).setTitle("修改名字")
                        .setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String text = et.getText().toString();
                                // Empty input only shows a message and changes nothing; the
                                // standard AlertDialog button closes the dialog either way.
                                if (text.equals("")) {
                                    T.show("输入框的内容不能为空");
                                } else {
                                    try {
                                        // put declares the checked JSONException; the label and
                                        // database update sit inside the try, so they run only if
                                        // put returns normally.
                                        user.put("name",text);
                                        tvName.setText(text);
                                        UserDBService.getInstence().update(user);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }).setNegativeButton("取消",null)
                        .show();
                break;

            case R.id.rl_age:
                contentView = new EditText(getActivity());
                contentView.setGravity(Gravity.CENTER);
                // TYPE_CLASS_NUMBER brings up a digit keyboard, so the stored value is normally a
                // plain integer string such as "25".
                contentView.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                mMaterialDialog = new AlertDialog.Builder(getActivity()).setTitle("修改年龄").setView(contentView);
                mMaterialDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the contentView field at click time, that is, the EditText created
                        // by the most recent row click.
                        String text = contentView.getText().toString();
                        if (text.equals("")) {
                            Toast.makeText(getActivity(), "输入框内容不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            // Unlike the name case, the label, database update, toast and S.setU
                            // below sit outside the try and run even if put throws.
                            try {
                                user.put("age",text);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            tv_age.setText(text + "岁");
                            dialog.dismiss();
                            UserDBService.getInstence().update(user);
                            T.show("修改成功");
                            // Receives the same modified object that was just passed to
                            // UserDBService.update.
                            S.setU(user);
                        }
                    }
                });
                mMaterialDialog.setNegativeButton("取消", null);
                mMaterialDialog.show();
                break;
            case R.id.rl_height:
                // Same flow as the age case, with key "height" and a "cm" suffix on the label.
                contentView = new EditText(getActivity());
                contentView.setGravity(Gravity.CENTER);
                contentView.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                mMaterialDialog = new AlertDialog.Builder(getActivity()).setTitle("修改身高").setView(contentView);
                mMaterialDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = contentView.getText().toString();
                        if (text.equals("")) {
                            Toast.makeText(getActivity(), "输入框内容不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                user.put("height",text);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            tv_height.setText(text + "cm");
                            dialog.dismiss();
                            UserDBService.getInstence().update(user);
                            T.show("修改成功");
                            S.setU(user);
                        }
                    }
                });
                mMaterialDialog.setNegativeButton("取消", null);
                mMaterialDialog.show();
                break;
            case R.id.rl_weight:
                // Same flow again with key "weight"; F1's calorie figure and F4's BMI and verdict
                // both read this value.
                contentView = new EditText(getActivity());
                contentView.setGravity(Gravity.CENTER);
                contentView.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                mMaterialDialog = new AlertDialog.Builder(getActivity()).setTitle("修改体重").setView(contentView);
                mMaterialDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = contentView.getText().toString();
                        if (text.equals("")) {
                            Toast.makeText(getActivity(), "输入框内容不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                user.put("weight",text);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            tv_weight.setText(text + "kg");
                            dialog.dismiss();
                            UserDBService.getInstence().update(user);
                            T.show("修改成功");
                            S.setU(user);
                        }
                    }
                });
                mMaterialDialog.setNegativeButton("取消", null);
                mMaterialDialog.show();

                break;
            case R.id.rl_yinsitiaoyue:
                Intent intent_yinsitiaoyue = new Intent(getActivity(), PrivacyActivity.class);
                // The page to load travels in the "url" extra as a file in the app's assets; the
                // user-agreement row opens the same activity with a different file.
                intent_yinsitiaoyue.putExtra("url","file:///android_asset/privacytreaty.html");
                startActivity(intent_yinsitiaoyue);
                break;
            case R.id.rl_cxyinsitiaoyue:
                // Opens a separate activity with no "url" extra.
                Intent intent_cxyinsitiaoyue = new Intent(getActivity(), PrivacyTreatyActivity.class);
               startActivity(intent_cxyinsitiaoyue);

                break;

            case R.id.rl_yonghuxieyi:
                Intent intent_yonghuxieyi = new Intent(getActivity(), PrivacyActivity.class);
                intent_yonghuxieyi.putExtra("url","file:///android_asset/privacyuser.html");
                startActivity(intent_yonghuxieyi);
                break;


        }
    }
}
