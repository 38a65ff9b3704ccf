/*
 * Search screen whose results come from a SearchList built on MainApp's searchUrl and are shown in
 * a pull-to-refresh MyListView. search starts a SearchTask for the given text. A pull refresh
 * reruns the search through SearchRefreshTask when keyword is non-empty, and loading more pages is
 * turned off.
 */
package com.brabevex.app;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brabevex.app.data.SearchList;
import com.brabevex.app.util.StringUtil;

import liux.app.widget.MyListView;
import liux.app.widget.OnRefreshListener;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements OnRefreshListener { 
    EditText searchInput;
    Button searchButton;
    MyListView resultList;
    LinearLayout emptyView;
    
    private ImageView backButton;

    SearchList searchCache;
    SearchAdapter resultAdapter;
    
    String keyword;
    
    /**
     * 搜索
     */
    final void search(String text) {
    	new SearchTask(this, text).execute();
    }
    
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_search);
        
        /** 返回箭头 */
        backButton = (ImageView) findViewById(R.id.search_back_arrow);
        backButton.setOnClickListener(new SearchBackListener(this));
        
        searchButton = (Button) findViewById(R.id.search_button);
        searchButton.setOnClickListener(new SearchButtonListener(this));
        
        searchInput = (EditText) findViewById(R.id.search_input);
        emptyView = (LinearLayout) findViewById(R.id.search_empty);
        
        searchCache = new SearchList(this, MainApp.getInstance().searchUrl);
        resultAdapter = new SearchAdapter(this, searchCache);
        resultList = (MyListView) findViewById(R.id.search_result_list);
        resultList.setAdapter(resultAdapter);
        resultList.setonRefreshListener(this);
        // Load-more is disabled, so onLoadMore is left empty.
        resultList.setLoadMoreEnabled(false);
        resultList.setOnItemClickListener(new SearchItemClickListener(this));
        
    }
	
	
	@Override
	public void onRefresh() {
		// This class never sets keyword; while it is empty, a pull refresh starts no task.
		if (!StringUtil.isEmpty(keyword)) {
			new SearchRefreshTask(this).execute();
		}
	}

	@Override
	public void onLoadMore() {
	}
}
