/*
 * Hosts the home, find and my tabs as child fragments inside main_content, and keeps the header
 * and tab highlighting in step with the visible tab. chooseIndex records which tab is showing. It
 * starts at -1, which makes initParams add the home fragment directly. On a tab click the child
 * fragment is created on first use, the current one is hidden, and the target is added or shown;
 * then chooseIndex is updated and the tabs are restyled. The settings icon pushes a new
 * SettingFragment through the base class's pushFragmentToManager.
 */
package cn.fenmenix.gdininfo.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenmenix.gdininfo.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class FragmentMain extends BaseFragment {
    @ViewInject(R.id.main_tab_home)
    private TextView main_tab_home;
    @ViewInject(R.id.main_tab_find)
    private TextView main_tab_find;
    @ViewInject(R.id.main_tab_my)
    private TextView main_tab_my;

    @ViewInject(R.id.actionbar_setting)
    private ImageView top_setting;
    @ViewInject(R.id.actionbar_title)
    private TextView top_title;

    //tab的下标
    private static final int INDEX_HOME = 0;
    private static final int INDEX_FIND = 1;
    private static final int INDEX_MY = 2;

    /**
     * Holds the index of the visible tab, one of the INDEX_ values, or -1 before any tab has been
     * added. switchFragment reads it to find the fragment to hide, so it must change only after
     * the switch.
     */
    private int chooseIndex = -1;

    /**
     * Child fragments are created lazily and kept, so switching back reuses the same instance and
     * its loaded state.
     */
    private HomeFragment mHomeFragment;
    private FindFragment mFindFragment;
    private MyFragment mMyFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initParams() {
        // On first setup chooseIndex is -1, so home is added straight into main_content instead of
        // through switchFragment, which would have nothing to hide.
        if(chooseIndex != INDEX_HOME){
            if(mHomeFragment == null){
                // Fragment.instantiate builds the fragment by class name through its no-argument
                // constructor, with null arguments.
                mHomeFragment = (HomeFragment) Fragment.instantiate(getActivity(),HomeFragment.class.getName(),null);
            }
            getChildFragmentManager().beginTransaction().add(R.id.main_content,mHomeFragment).commit();

            chooseIndex = INDEX_HOME;
            tabViewChange(chooseIndex);
        }

    }

    @Override
    protected void loadData() {

    }

    /**
     * Restyles the header and tab bar for the given index. The chosen tab turns blue and selected
     * and the others turn gray and unselected. The title shows that tab's name, and the settings
     * icon is visible only on the my tab. Any other index leaves everything unchanged.
     */
    public void tabViewChange(int index){

        switch (index){
            case INDEX_HOME:
            {
                top_title.setText(getString(R.string.tab_home));
                top_setting.setVisibility(View.GONE);
                main_tab_home.setTextColor(ContextCompat.getColor(getActivity(),R.color.blue));
                main_tab_find.setTextColor(ContextCompat.getColor(getActivity(),R.color.gray));
                main_tab_my.setTextColor(ContextCompat.getColor(getActivity(),R.color.gray));
                main_tab_home.setSelected(true);
                main_tab_find.setSelected(false);
                main_tab_my.setSelected(false);

            }
            break;
            case INDEX_FIND:
            {
                top_title.setText(getString(R.string.tab_find));
                top_setting.setVisibility(View.GONE);
                main_tab_home.setTextColor(ContextCompat.getColor(getActivity(),R.color.gray));
                main_tab_find.setTextColor(ContextCompat.getColor(getActivity(),R.color.blue));
                main_tab_my.setTextColor(ContextCompat.getColor(getActivity(),R.color.gray));
                main_tab_home.setSelected(false);
                main_tab_find.setSelected(true);
                main_tab_my.setSelected(false);

            }
            break;
            case INDEX_MY:
            {
                top_title.setText(getString(R.string.tab_my));
                top_setting.setVisibility(View.VISIBLE);
                main_tab_home.setTextColor(ContextCompat.getColor(getActivity(),R.color.gray));
                main_tab_find.setTextColor(ContextCompat.getColor(getActivity(),R.color.gray));
                main_tab_my.setTextColor(ContextCompat.getColor(getActivity(),R.color.blue));
                main_tab_home.setSelected(false);
                main_tab_my.setSelected(true);
                main_tab_find.setSelected(false);
            }
            break;
        }

    }
    /**
     * xUtils binds this private method as the click listener for the three tabs and the settings
     * icon. A tab branch does nothing when that tab is already current. Otherwise it switches
     * first and updates chooseIndex afterwards, because switchFragment uses the old value to pick
     * the fragment to hide.
     */
    @Event(type = View.OnClickListener.class,value = {R.id.main_tab_home,R.id.main_tab_find,R.id.main_tab_my,R.id.actionbar_setting})
    private void tabClick(View v){
        switch (v.getId()){
            case R.id.main_tab_home:
                //如果不是显示的Home页，那么切换到Home页
                if(chooseIndex != INDEX_HOME){
                    if(mHomeFragment == null){
                        mHomeFragment = (HomeFragment) Fragment.instantiate(getActivity(),HomeFragment.class.getName(),null);
                    }
                    switchFragment(mHomeFragment);
                    chooseIndex = INDEX_HOME;
                    tabViewChange(chooseIndex);
                }
                break;
            case R.id.main_tab_find:
                if(chooseIndex != INDEX_FIND){
                    if(mFindFragment == null){
                        // Find and my are built with their constructors, while home uses
                        // Fragment.instantiate. Each way gives a fresh instance with no arguments.
                        mFindFragment = new FindFragment();
                    }
                    switchFragment(mFindFragment);
                    chooseIndex = INDEX_FIND;
                    tabViewChange(chooseIndex);
                }
                break;
            case R.id.main_tab_my:
                if(chooseIndex != INDEX_MY){
                    if(mMyFragment == null){
                        mMyFragment = new MyFragment();
                    }
                    switchFragment(mMyFragment);
                    chooseIndex = INDEX_MY;
                    tabViewChange(chooseIndex);
                }
                break;
            case R.id.actionbar_setting:{
                // getInstance returns a new SettingFragment on every call, so each tap pushes a
                // new page.
                pushFragmentToManager(SettingFragment.getInstance());
            }
            break;
        }
    }

    /**
     * 改变fragment，把一个fragment换成另一个
     */
    public void switchFragment(Fragment to){
        // Maps the current chooseIndex to the fragment to hide. For any value outside the three
        // indexes it stays null.
        Fragment from = null;
        switch (chooseIndex){
            case INDEX_HOME:
                from = mHomeFragment;
                break;
            case INDEX_FIND:
                from = mFindFragment;
                break;
            case INDEX_MY:
                from = mMyFragment;
                break;
        }

        //开启事务
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // A switch to the same fragment is skipped. A fragment that is already added is shown
        // again rather than re-added, which keeps its views and data. A new fragment is added to
        // main_content beside the hidden one.
        if(to != from){
            if(!to.isAdded()){
                transaction.hide(from).add(R.id.main_content, to).commit();
            }else{
                transaction.hide(from).show(to).commit();
            }
        }
    }

}
