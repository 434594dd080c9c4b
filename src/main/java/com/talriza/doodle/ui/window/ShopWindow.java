/*
 * A fixed, modal shop panel with three tabs (upgrade, power-up and coin) that are switched by side
 * buttons. Each tab handler attaches its own list of item actors to the window and detaches the
 * other two lists, so one group shows at a time. The constructor builds every item once and opens
 * on the upgrade tab. Upgrade and power items get a reference to this window, while coin items get
 * the screen. Quitting and back handling close the window through the owning screen, but only
 * while no action is running on the window.
 */
package com.talriza.doodle.ui.window;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.talriza.doodle.EventHandler;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.screen.GameScreen;
import com.talriza.doodle.screen.base.DoctorScreen;
import com.talriza.doodle.ui.button.LeftButton;
import com.talriza.doodle.ui.button.MiddleButton;
import com.talriza.doodle.ui.dialog.UpgradeDialog;
import com.talriza.doodle.ui.other.CoinBar;
import com.talriza.doodle.ui.other.CoinItem;
import com.talriza.doodle.ui.other.DropStar;
import com.talriza.doodle.ui.other.FontBack;
import com.talriza.doodle.ui.other.PowerItem;
import com.talriza.doodle.ui.other.UpgradeItem;

import java.util.ArrayList;
import java.util.List;

public class ShopWindow extends Window {
    private CoinBar bar;
    private Image backGround;
    private Button freeCoins;
    private Button upgrade;
    private Button powerup;
    private Button coin;
    private Button quit;
    private UpgradeDialog upgradeDialog;
    private DoctorScreen screen;
    private List<CoinItem> coinItems = new ArrayList<CoinItem>();
    private List<PowerItem> powerItems = new ArrayList<PowerItem>();
    private List<UpgradeItem> upgradeItems = new ArrayList<UpgradeItem>();
    private FontBack fontBack;
    private Image shopper;

    public ShopWindow(String title, WindowStyle style, final DoctorScreen screen) {
        super(title, style);
        this.screen = screen;
        this.setSize(650, 434);
        // The top edge sits at y = 480 (480 - 434 = 46).
        this.setPosition(140, 480 - this.getHeight());
        this.setMovable(false);
        this.setModal(true);
        // The visuals come from the "pw" image actor added below, not from the window style.
        this.setBackground((Drawable) null);
        bar = new CoinBar();
        backGround = new Image(Resource.getUIRegion("pw"));
        upgradeDialog = new UpgradeDialog(this);
        // Drops the capture listeners installed by the Window superclass.
        getCaptureListeners().clear();
        freeCoins = new MiddleButton(219, 380, Resource.getUIRegion("freecoins"), new Runnable() {
            @Override
            public void run() {
                ShopWindow.this.screen.getGame().sendEvent(EventHandler.freeCoins);
            }
        });
        ((MiddleButton) freeCoins).resize(209.7f, 48.6f);
        freeCoins.setScale(0.9f);
        // Stays hidden except on the coin tab when Comman.showOfferButton is set.
        freeCoins.setVisible(false);
        upgrade = new LeftButton(428, 215, Resource.getUIRegion("upgrade"), new Runnable() {
            @Override
            public void run() {
                upgrade();
            }
        });
        powerup = new LeftButton(433, 135, Resource.getUIRegion("powerup"), new Runnable() {
            @Override
            public void run() {
                powerUp();
            }
        });
        coin = new LeftButton(438, 55, Resource.getUIRegion("coin"), new Runnable() {
            @Override
            public void run() {
                coin();
            }
        });
        quit = new LeftButton(443, 295, Resource.getUIRegion("squit"), new Runnable() {
            @Override
            public void run() {
                // A tap while the window is still animating does nothing, so the screen's hide is
                // not triggered twice.
                if (ShopWindow.this.getActions().size == 0) {
                    ShopWindow.this.screen.hideShopWindow();
                    // Sends showBottomViewTop only when quitting from a GameScreen whose fail
                    // window is up and Comman.adFree is off.
                    if (ShopWindow.this.screen instanceof GameScreen && ((GameScreen) ShopWindow
                        .this.screen).isFailWindowShow() && !Comman.adFree)
                        ShopWindow.this.screen.getGame().sendEvent(EventHandler.showBottomViewTop);
                }
            }
        });
        fontBack = new FontBack(this);
        // Children draw in the order they are added. These buttons therefore lie under backGround,
        // with bar and freeCoins on top. Item actors added later by the tab handlers draw above
        // all of them.
        this.addActor(quit);
        this.addActor(upgrade);
        this.addActor(powerup);
        this.addActor(coin);
        this.addActor(backGround);
        this.addActor(bar);
        this.addActor(freeCoins);
        setKeepWithinStage(false);
        setClip(false);
        // Coin grid of two rows of three, with x at 55, 195 and 335 and y at 230 and 60.
        CoinItem coinItem1 = new CoinItem(this.screen, 1, 55, 230);
        CoinItem coinItem2 = new CoinItem(this.screen, 2, 195, 230);
        CoinItem coinItem3 = new CoinItem(this.screen, 3, 335, 230);
        CoinItem coinItem4 = new CoinItem(this.screen, 4, 55, 60);
        CoinItem coinItem5 = new CoinItem(this.screen, 5, 195, 60);
        CoinItem coinItem6 = new CoinItem(this.screen, 6, 335, 60);
        coinItems.add(coinItem1);
        coinItems.add(coinItem2);
        coinItems.add(coinItem3);
        coinItems.add(coinItem4);
        coinItems.add(coinItem5);
        coinItems.add(coinItem6);
        // Five power items: three on the top row and two below.
        PowerItem powerItem1 = new PowerItem(1, 40, 230, this);
        PowerItem powerItem2 = new PowerItem(2, 180, 230, this);
        PowerItem powerItem3 = new PowerItem(3, 320, 230, this);
        PowerItem powerItem4 = new PowerItem(4, 40, 60, this);
        PowerItem powerItem5 = new PowerItem(5, 180, 60, this);
        powerItems.add(powerItem1);
        powerItems.add(powerItem2);
        powerItems.add(powerItem3);
        powerItems.add(powerItem4);
        powerItems.add(powerItem5);
        // Eight upgrade items in two rows of four, spaced 100 apart on x.
        UpgradeItem upgradeItem1 = new UpgradeItem(ItemEnum.scissors, 45, 230, this);
        UpgradeItem upgradeItem2 = new UpgradeItem(ItemEnum.light, 145, 230, this);
        UpgradeItem upgradeItem3 = new UpgradeItem(ItemEnum.knitting, 245, 230, this);
        UpgradeItem upgradeItem4 = new UpgradeItem(ItemEnum.lotion, 345, 230, this);
        UpgradeItem upgradeItem5 = new UpgradeItem(ItemEnum.cleaner, 45, 65, this);
        UpgradeItem upgradeItem6 = new UpgradeItem(ItemEnum.needle, 145, 65, this);
        UpgradeItem upgradeItem7 = new UpgradeItem(ItemEnum.electric, 245, 65, this);
        UpgradeItem upgradeItem8 = new UpgradeItem(ItemEnum.stick, 345, 65, this);
        upgradeItems.add(upgradeItem1);
        upgradeItems.add(upgradeItem2);
        upgradeItems.add(upgradeItem3);
        upgradeItems.add(upgradeItem4);
        upgradeItems.add(upgradeItem5);
        upgradeItems.add(upgradeItem6);
        upgradeItems.add(upgradeItem7);
        upgradeItems.add(upgradeItem8);
        // Created here but not added as a child. It is only handed out by getShopper.
        shopper = new Image(Resource.getUIRegion("shopper"));
        // Opens on the upgrade tab. This must come after fontBack is built, because upgrade()
        // calls fontBack.hide().
        upgrade();
    }

    public void powerUp() {
        // fontBack is added before the power items, so they draw over it. This is the only tab
        // that keeps fontBack. The other two hide and remove it.
        addActor(fontBack);
        for (CoinItem item : coinItems)
            item.remove();
        for (UpgradeItem item : upgradeItems)
            item.remove();
        for (PowerItem item : powerItems)
            addActor(item);
        freeCoins.setVisible(false);
    }

    public void upgrade() {
        for (UpgradeItem item : upgradeItems)
            addActor(item);
        for (CoinItem item : coinItems)
            item.remove();
        for (PowerItem item : powerItems)
            item.remove();
        freeCoins.setVisible(false);
        fontBack.hide();
        fontBack.remove();
    }

    public void coin() {
        for (CoinItem item : coinItems)
            addActor(item);
        for (PowerItem item : powerItems)
            item.remove();
        for (UpgradeItem item : upgradeItems)
            item.remove();
        fontBack.hide();
        fontBack.remove();
        // When the flag is off the button keeps its previous state. Both other tabs set it hidden,
        // so it stays hidden.
        if (Comman.showOfferButton)
            freeCoins.setVisible(true);
    }

    public void showUpgrade(ItemEnum itemEnum) {
        // The dialog is filled for the item before it is attached. Adding it last draws it above
        // the item grid.
        upgradeDialog.show(itemEnum);
        this.addActor(upgradeDialog);
    }

    public void showMessageDialog(String text, Runnable runnable) {
        screen.showMessageDialog(text, runnable);
    }

    public void levelUp() {
        // Adds 36 new DropStar actors on each call. Nothing here removes them.
        for (int i = 0; i < 36; ++i)
            addActor(new DropStar());
    }

    public void handleBack() {
        // The first back press closes an open upgrade dialog through a removeActor action. Only
        // when no dialog is attached does it close the window, under the same no-running-action
        // guard as quit. It sends no bottom-view event.
        if (upgradeDialog.getParent() != null)
            upgradeDialog.addAction(Actions.removeActor());
        else if (getActions().size == 0) screen.hideShopWindow();
    }

    public Image getShopper() {
        return shopper;
    }

    public void setScreen(DoctorScreen screen) {
        // Replaces the screen used by quit, handleBack and showMessageDialog. Coin items keep the
        // screen they were built with.
        this.screen = screen;
    }

    public void fontBackStr(String text) {
        fontBack.show(text);
    }
}
