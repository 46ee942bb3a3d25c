/*
 * Hosts three tabs whose screens are started as views inside a ViewFlipper and swaps each tab's
 * button and bar drawables as the shown screen changes. Two static maps tie each screen class to
 * its tab and each tab to its drawables. recentIntentMap remembers the last intent shown on each
 * tab, so returning to a tab restores that screen. onChangeView keeps that memory current and
 * moves the highlight on each view change. Clicking the tab that is already shown returns to its
 * default screen.
 */
package com.belnovio.traffic.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.belnovio.traffic.R;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.NoTitle;
import com.googlecode.androidannotations.annotations.ViewById;

import java.util.HashMap;
import java.util.Map;

@EActivity(R.layout.activity_main)
@NoTitle
public class MainActivity extends PlaceHolderActivity {

    /**
     * Maps each screen class to its tab; a class not listed yields null, which every lookup here
     * tolerates.
     */
    private static Map<Class<? extends Activity>, Menu> activityMenuMap = new HashMap<Class<? extends Activity>, Menu>();
    /**
     * A tab with no entry, or a null tab, gets no background change in changeMenuResource.
     */
    private static Map<Menu, MenuResourceResolver> menuResourceMap = new HashMap<Menu, MenuResourceResolver>();

    @ViewById(R.id.activity_flipper)
    ViewFlipper activityFlipper;

    @ViewById(R.id.menu1_view)
    RelativeLayout menu1View;
    @ViewById(R.id.menu1_button)
    Button menu1Bt;
    @ViewById(R.id.menu2_view)
    RelativeLayout menu2View;
    @ViewById(R.id.menu2_button)
    Button menu2Bt;
    @ViewById(R.id.menu3_view)
    RelativeLayout menu3View;
    @ViewById(R.id.menu3_button)
    Button menu3Bt;

    /**
     * Last intent per tab; a missing or null value makes the tab open its default class.
     */
    private Map<Menu, Intent> recentIntentMap = new HashMap<Menu, Intent>();

    /**
    * 设置activity class 与menu的对应关系，以此来判断点击了哪个Menu，
    * 注意onChangeView()方法的实现以及menuResourceMap的对应关系map
    * */
    static {
        activityMenuMap.put(BusStationActivity_.class, Menu.Menu1);
        activityMenuMap.put(BusAnnouncementListActivity_.class, Menu.Menu2);
        activityMenuMap.put(BusAnnouncementActivity_.class, Menu.Menu2);
        activityMenuMap.put(AlarmInfoActivity_.class, Menu.Menu3);
        activityMenuMap.put(AlarmListActivity_.class, Menu.Menu3);
        activityMenuMap.put(AlarmAdjustActivity_.class, Menu.Menu3);

        menuResourceMap.put(Menu.Menu1, new MenuResourceResolver(R.drawable.pikicastbottom, R.drawable.menu_1_deactive,
                R.drawable.pikicastbottom1, R.drawable.menu_1_active));
        menuResourceMap.put(Menu.Menu2, new MenuResourceResolver(R.drawable.pikicastbottom, R.drawable.menu_2_deactive,
                R.drawable.pikicastbottom1, R.drawable.menu_2_active));
        menuResourceMap.put(Menu.Menu3, new MenuResourceResolver(R.drawable.pikicastbottom, R.drawable.menu_3_deactive,
                R.drawable.pikicastbottom1, R.drawable.menu_3_active));
    }

    @Override
    protected ViewGroup getPlaceHolder() {
        // The flipper is the container the embedded screens are placed into.
        return activityFlipper;
    }

    @AfterViews
    void afterView() {
        showActivity1();
    }

    @Click
    void menu1_button() {
        showActivity1();
    }

    @Click
    void menu2_button() {
        showActivity2();
    }

    @Click
    void menu3_button() {
        showActivity3();
    }

    void showActivity1() {
        doStartActivityAsView(recentIntentMap.get(Menu.Menu1), BusStationActivity_.class);
    }

    void showActivity2() {
        doStartActivityAsView(recentIntentMap.get(Menu.Menu2), BusAnnouncementListActivity_.class);
    }

    void showActivity3() {
        doStartActivityAsView(recentIntentMap.get(Menu.Menu3), AlarmListActivity_.class);
    }

    private void doStartActivityAsView(Intent intent, Class<?> clazz) {
        if(null == intent){
            startActivityAsView(clazz);
        } else{
            // Relies on the remembered intent naming an explicit component, as intents built from
            // a class do.
            String clazzNameOfIntent = intent.getComponent().getClassName();

            LocalActivityManager lam = getLocalActivityManager();
            Activity currentActivity = lam.getCurrentActivity();

            Menu clickedMenu = null;
            try {
                // An unknown class leaves clickedMenu null, so the remembered intent is still
                // restored unless the current screen also has no tab.
                clickedMenu = activityMenuMap.get(Class.forName(clazzNameOfIntent));
            } catch (ClassNotFoundException e) {
            }
            // An empty flipper or an unlisted screen gives a null current tab.
            Menu currentMenu = null != currentActivity ? activityMenuMap.get(currentActivity.getClass()) : null;
            // Clicking the menu that is already shown goes back to its default screen
            if(clickedMenu != currentMenu){
                startActivityAsView(intent);
            } else {
                startActivityAsView(clazz);
            }
        }
    }

    @Override
    public void onChangeView(Activity newActivity, Activity oldActivity, boolean isPressedBack) {
        Menu newMenu = activityMenuMap.get(newActivity.getClass());
        Menu oldMenu = null != oldActivity ? activityMenuMap.get(oldActivity.getClass()) : null;
        if(isPressedBack){
            recentIntentMap.put(oldMenu, null);
        }
        recentIntentMap.put(newMenu, newActivity.getIntent());
        // Blur runs before focus so that when both screens share a tab it ends up highlighted.
        blur(oldMenu);
        focus(newMenu);
    }

    private void focus(Menu newMenu) {
        changeMenuResource(newMenu, true);
    }
    private void blur(Menu oldMenu) {
        changeMenuResource(oldMenu, false);
    }
    private void changeMenuResource(Menu menu, boolean focus) {
        // HashMap allows a null key, so a null menu finds no resolver and nothing changes.
        MenuResourceResolver resolver = menuResourceMap.get(menu);
        if(null != resolver){
            int btBackgroundId = resolver.getButtonBackgroundResource(focus);
            int viewBackgroundId = resolver.getLayoutBackgroundResource(focus);
            if(menu == Menu.Menu1){
                menu1Bt.setBackgroundResource(btBackgroundId);
                menu1View.setBackgroundResource(viewBackgroundId);
            } else if(menu == Menu.Menu2){
                menu2Bt.setBackgroundResource(btBackgroundId);
                menu2View.setBackgroundResource(viewBackgroundId);
            } else if(menu == Menu.Menu3){
                menu3Bt.setBackgroundResource(btBackgroundId);
                menu3View.setBackgroundResource(viewBackgroundId);
            }
        }
    }

    enum Menu {
        Menu1, Menu2, Menu3, Menu4
    }

    /**
     * Holds a normal and a selected drawable for a tab's bar and button; the constructor takes
     * them as bar, button, selected bar, selected button.
     */
    private static final class MenuResourceResolver {
        private int selectedButtonBackgroundResource;
        private int selectedLayoutBackgroundResource;
        private int layoutBackgroundResource;
        private int buttonBackgroundResource;

        MenuResourceResolver(int layoutBackgroundResource, int buttonBackgroundResource,
                             int selectedLayoutBackgroundResource, int selectedButtonBackgroundResource){

            this.selectedButtonBackgroundResource = selectedButtonBackgroundResource;
            this.selectedLayoutBackgroundResource = selectedLayoutBackgroundResource;
            this.layoutBackgroundResource = layoutBackgroundResource;
            this.buttonBackgroundResource = buttonBackgroundResource;
        }

        /**
         * Returns the selected bar drawable when selected is true, otherwise the normal one.
         */
        int getLayoutBackgroundResource(boolean selected){
            int res = layoutBackgroundResource;
            if(selected){
                res = selectedLayoutBackgroundResource;
            }
            return res;
        }

        /**
         * Returns the selected button drawable when selected is true, otherwise the normal one.
         */
        int getButtonBackgroundResource(boolean selected){
            int res = buttonBackgroundResource;
            if(selected){
                res = selectedButtonBackgroundResource;
            }
            return res;
        }
    }
}
