/*
 * Builds the family page at runtime from MainApp's families and familyTitle. onCreate sets the
 * title and back arrow, then populateFamilyList fills family_container. For each family it appends
 * a white header row, followed by one inflated family_node view per node. Each node shows its
 * logo, title and description, and its weibo, weixin, site and app icons become visible and
 * clickable only when the matching field is non-empty. Separator lines go between the nodes of a
 * family but not after its last node.
 */
package com.brabevex.app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.brabevex.app.json.FamilyInfo;
import com.brabevex.app.json.FamilyNodeInfo;
import com.brabevex.app.util.StringUtil;
import com.brabevex.app.util.ToastUtil;

import java.util.Iterator;

/**
 * 家族页面
 */
public class FamilyActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;
    
    
    /**
     * 家族列表容器
     */
    private LinearLayout container;
    
    
    /**
     * 生成信息列表
     */
    private void populateFamilyList() {
        // Only appends views and never clears the container, so it runs once per activity;
        // onCreate calls it a single time.
        container = (LinearLayout) findViewById(R.id.family_container);
        
        // getInstance reloads the config first when the channel list is empty, so families
        // reflects the stored config.
        Iterator<FamilyInfo> itFamily = MainApp.getInstance().families.iterator();
        while (itFamily.hasNext()) {
            FamilyInfo info = itFamily.next();
            
            // Full width and content height for headers and nodes; the separator params use a
            // fixed height of 2 pixels.
            LayoutParams layoutParamsFW = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            LayoutParams layoutParamsVL = new LayoutParams(LayoutParams.FILL_PARENT, 2);
            
            TextView catView = new TextView(this);
            catView.setText(info.title);
            catView.setTextColor(0xFFFFFFFF);
            catView.setTextSize(18);
            catView.setPadding(10, 0, 0, 0);
            catView.setGravity(Gravity.CENTER_VERTICAL);
            catView.setBackgroundResource(R.drawable.family_cat_header_bg);
            container.addView(catView, layoutParamsFW);
            
            // A family with no node list still gets its header row.
            if (info.nodes == null) continue;
            for (int k = 0; k < info.nodes.size(); ++k) {
                FamilyNodeInfo nodeInfo = info.nodes.get(k);
                
                View nodeView = getLayoutInflater().inflate(R.layout.family_node, null);
                ImageView logo = (ImageView) nodeView.findViewById(R.id.family_node_logo);
                TextView title = (TextView) nodeView.findViewById(R.id.family_node_title);
                TextView desc = (TextView) nodeView.findViewById(R.id.family_node_desc);

                ImageView weibo = (ImageView) nodeView.findViewById(R.id.family_node_weibo);
                ImageView weixin = (ImageView) nodeView.findViewById(R.id.family_node_weixin);
                ImageView site = (ImageView) nodeView.findViewById(R.id.family_node_url);
                ImageView app = (ImageView) nodeView.findViewById(R.id.family_node_app);

                ToastUtil.loadImage(logo, nodeInfo.img);
                title.setText(nodeInfo.title);
                desc.setText(nodeInfo.description);
                // Each link icon is made visible and given its listener only when its field is
                // non-empty; otherwise it keeps whatever visibility the family_node layout gives
                // it.
                if (!StringUtil.isEmpty(nodeInfo.weibo)) {
                    weibo.setVisibility(View.VISIBLE);
                    weibo.setOnClickListener(new FamilyWeiboListener(this, nodeInfo.weibo));
                }
                if (!StringUtil.isEmpty(nodeInfo.weixin)) {
                    weixin.setVisibility(View.VISIBLE);
                    weixin.setOnClickListener(new FamilyWeixinListener(this, nodeInfo.weixin));
                }
                if (!StringUtil.isEmpty(nodeInfo.siteURL)) {
                    site.setVisibility(View.VISIBLE);
                    site.setOnClickListener(new FamilySiteListener(this, nodeInfo.siteURL));
                }
                if (!StringUtil.isEmpty(nodeInfo.appURL)) {
                    app.setVisibility(View.VISIBLE);
                    app.setOnClickListener(new FamilyAppListener(this, nodeInfo.appURL));
                }
                container.addView(nodeView, layoutParamsFW);
                
                // Separators go between nodes only: a family with 3 nodes gets lines after nodes 0
                // and 1, and none after node 2.
                if (k != info.nodes.size() - 1) {
                    View verticalLine = new View(this);
                    verticalLine.setBackgroundResource(R.drawable.family_vertical_line);
                    container.addView(verticalLine, layoutParamsVL);
                }
            }
        }
    }
    
    /** 
     * Called when the activity is first created. 
     */  
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_family);
        
        backButton = (ImageView) findViewById(R.id.family_back_arrow);
        backButton.setOnClickListener(new FamilyBackListener(this));
        
        titleView = (TextView) findViewById(R.id.family_title);
        titleView.setText(MainApp.getInstance().familyTitle);

        // Runs after setContentView so family_container can be found.
        populateFamilyList();
    }
}
