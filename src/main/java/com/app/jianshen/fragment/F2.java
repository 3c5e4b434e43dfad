/*
 * Map screen that follows the device location, records tracks and saves check-in notes.
 * onCreateView asks for fine-location permission and starts a Location source. Its callback L
 * moves the Baidu map marker, centres the map on the first fix and keeps the latest address in
 * addr. Buttons start and stop a Guiji recorder, open the search and check-in history screens, and
 * save a note with addr and T.getTime() through QianDBService. The fragment forwards its own
 * onResume, onPause and onDestroy to the MapView.
 */
package com.app.jianshen.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.jianshen.QianHistoryActivity;
import com.app.jianshen.R;
import com.app.jianshen.SearchActivity;
import com.app.jianshen.db.QianDBService;
import com.app.jianshen.util.Guiji;
import com.app.jianshen.util.Location;
import com.app.jianshen.util.T;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class F2 extends Fragment implements Location.Loc,EasyPermissions.PermissionCallbacks {


    View view;
    Location loc;
    MapView mMapView;
    BaiduMap mBaiduMap;
    TextView tv,tv0;
    String addr = "";
    boolean isFirst = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_f2, container, false);


        // When permission is already held, getPermission creates and starts loc, so the null check
        // below skips a second one; otherwise it only requests permission, and the block below
        // starts loc anyway.
        getPermission();
        mMapView = view.findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);

        tv0 = view.findViewById(R.id.tv0);
        tv = view.findViewById(R.id.tv);
        tv0.setText("当前状态：未采集当前位置");
        if (loc == null) {
            loc = new Location(getActivity(),this,5000);
            loc.start();
        }


        // One recorder per created view; the start and stop listeners both capture this same
        // reference.
        Guiji guiji = new Guiji(getActivity());
        view.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guiji.start();
                tv0.setText("当前状态：已开始采集位置信息");
                Toast.makeText(getActivity(), "已开始采集位置信息", Toast.LENGTH_SHORT).show();
            }
        });

        view.findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guiji.stop();
                tv0.setText("当前状态：已停止采集位置信息");
                Toast.makeText(getActivity(), "已停止采集位置信息", Toast.LENGTH_SHORT).show();
            }
        });

        view.findViewById(R.id.btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),SearchActivity.class));
            }
        });

        view.findViewById(R.id.btn4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh EditText is made on each click because an Android view can have only one
                // parent, so one instance cannot be reused across dialogs.
                final EditText et = new EditText(getActivity());
                et.setHint("此刻有什么要说的吗......");
                new AlertDialog.Builder(getActivity()).setTitle("签到")
                        .setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String text = et.getText().toString();
                                // An empty note is rejected with a message; the dialog still
                                // closes, since standard AlertDialog buttons dismiss it.
                                if (text.equals("")) {
                                    T.show("输入框的内容不能为空");
                                } else {
                                    // addr is the address from the most recent L call, or "" if no
                                    // fix has arrived yet.
                                    QianDBService.getInstence(getActivity()).save(addr,text,T.getTime());
                                    T.show("签到成功");
                                }
                            }
                        }).setNegativeButton("取消",null)
                        .show();
            }
        });

        view.findViewById(R.id.btn5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),QianHistoryActivity.class));
            }
        });



        return view;
    }

    @Override
    public void L(BDLocation location) {
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(location.getDirection())
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);

        // Only the first fix zooms to level 18 and recentres; later fixes update the marker
        // without moving the camera, so the user's panning is not overridden.
        if (isFirst) {
            isFirst = false;
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
            mBaiduMap.setMapStatus(update);
        }

        // Stored for the check-in button as well as shown.
        addr = location.getAddrStr();
        tv.setText("当前位置："+ addr);
    }

    private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
    private void getPermission() {
        if (EasyPermissions.hasPermissions(getActivity(), permissions)) {
            loc = new Location(getActivity(),this,5000);
            loc.start();
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的定位使用权限", 1, permissions); // 1->RequestCode
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied for request code 1.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Replaces the Location started before permission was granted with a new one created now
        // that access is allowed.
        loc.stop();
        loc = new Location(getActivity(),this,5000);
        loc.start();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // Stops location updates as the fragment is destroyed, after the map itself.
        loc.stop();
    }
}
