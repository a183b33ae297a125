/*
 * Cocos2d-x game activity that exposes static entry points for carrier billing through the Egame
 * pay SDK, exiting or promoting games, and Umeng analytics. onCreate stores the activity in static
 * fields, so every static method here must run only after onCreate. A purchase starts with
 * DoBilling, which resets mIAPStatus to 0 and posts the pay call to the UI thread. The pay
 * listener later sets the status to 1 on success or 2 on failure or cancel, and the caller reads
 * it with GetBillingStatus. The analytics methods forward their arguments to Umeng and echo them
 * to standard output.
 */
package cn.torrario.fruitveggie.egame;

import android.content.Context;
import android.os.Bundle;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class FruitVeggie extends Cocos2dxActivity {


	static {
		// These native libraries load once, when the class is initialised, before any activity
		// instance exists.
		System.loadLibrary ("cocos2dcpp");
		System.loadLibrary ("dserv");
		System.loadLibrary ("egamepay_dr2");
		System.loadLibrary ("ypiap");
	}

	
	static Cocos2dxActivity mInstance;
    public static Context mContext;
	public static long exitTime = 0;
	
	/**
	 * Purchase state shared by all the billing methods: 0 means pending, 1 means success, 2 means
	 * failed, cancelled or an exception.
	 */
	public static int mIAPStatus = 0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UMGameAgent.init(this);
        mContext = this;
		mInstance = this;
		
		EgamePay.init(this);
		CheckTool.init(this);
	}

	@Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// FruitVeggie should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
    } 
	
	private static void Pay(HashMap<String, String> payParams)
	{
		System.out.println("====Pay===");
    	// Returns without waiting; the outcome arrives later through one of the three listener
    	// methods.
    	EgamePay.pay(mInstance, payParams, new EgamePayListener() {
			    @Override
				public void paySuccess(Map<String, String> params) {
			    	System.out.println("====paySuccess===");
			    	mIAPStatus = 1;
					//这里处理支付成功逻辑
					System.out.println("=====" + params);
				}
				
				@Override
				public void payFailed(Map<String, String> params, int errorInt) {
					System.out.println("====payFailed===" + errorInt);
					mIAPStatus = 2;
				}
				
				@Override
				public void payCancel(Map<String, String> params) {
					System.out.println("====payCancel===");
					mIAPStatus = 2;
				}
			});
    }
    
    public static void DoBilling(final String iapStr)
    {
    	System.out.println("====DoBilling===");
    	// Resetting before posting means a poll made before the listener fires reads 0 (pending)
    	// rather than the previous purchase's result.
    	mIAPStatus = 0;
    	// The whole payment setup runs on the UI thread, so DoBilling itself returns immediately.
    	mInstance.runOnUiThread(new Runnable() {
			public void run() {
				try
				{
					HashMap<String, String> payParams = new HashMap<String, String>();
					// 道具别名
			    	payParams.put("toolsAlias", iapStr);
			      	Pay(payParams);
				}
				catch(Exception e)
				{
					// Any exception while starting payment is reported as a failure, so a poller
					// never stays at 0 for a request that never reached the SDK.
					mIAPStatus = 2;
					System.out.println("====11DoBilling===");
				}
    	    }
		});
    }

    /**
     * Instance method that overwrites the shared status with any value, replacing whatever the pay
     * listener last set.
     */
    public void payCallBack(int status)
    {
    	System.out.println("====payCallBack===");
    	mIAPStatus = status;
    }

    public static int GetBillingStatus()
    {
    	return mIAPStatus;
    }
    
	public static void ExitGame()
	{
		mInstance.runOnUiThread(new Runnable() {
			public void run() {
			    try {
			    	// The SDK's exit flow decides the outcome: exit() ends the process with code
			    	// 0, and cancel() does nothing, so the game keeps running.
			    	EgamePay.exit(mInstance, new EgameExitListener() {
						@Override
						public void exit() {
							Runtime.getRuntime().exit(0);
						}
					
						@Override
						public void cancel() {
			    		
						}
					});
				} catch (Exception e) {
					// If the exit flow throws, the process is terminated anyway.
					Runtime.getRuntime().exit(0);
				}
    	    }
		});
	}
    
	//这里实现更多游戏调用api
	public static void MoreGame()
	{
		mInstance.runOnUiThread(new Runnable(){
			public void run() {
				CheckTool.more(mInstance);
			}
		});
	}
	
    /**
     * Returns true unconditionally; no setting is consulted.
     */
    public static boolean GetSoundStatus()
    {
    	return true;
    }
    
    public static void umengOnEvent(String eventID)
    {
    	MobclickAgent.onEvent(mInstance, eventID);
    	System.out.println("====umengOnEvent===");
    	System.out.println(eventID);
    	System.out.println("====umengOnEvent===");
    }

    public static void umengOnEventValue(String eventID, String label, String price, int du)
    {
    	// The map holds one entry, label to price; for example label "coins" and price "10" send
    	// {coins=10} together with the numeric value du.
    	Map<String, String> map = new HashMap<String, String>();
    	map.put(label, price);
    	MobclickAgent.onEventValue(mInstance, eventID, map, du);
    	System.out.println("====umengOnEventValue===");
    	System.out.println(eventID);
    	System.out.println(label);
    	System.out.println(price);
    	System.out.println(du);
    	System.out.println("====umengOnEventValue===");
    }
    
    /**
     * umengStartLv, umengFailLv and umengFinishLv pass the level string unchanged to Umeng's level
     * tracking.
     */
    public static void umengStartLv(String lv)
    {
    	UMGameAgent.startLevel(lv);
    	System.out.println("====umengStartLv====");
    	System.out.println(lv);
    	System.out.println("====umengStartLv====");
    }

    public static void umengFailLv(String lv)
    {
    	UMGameAgent.failLevel(lv);
    	System.out.println("====umengFailLv====");
    	System.out.println(lv);
    	System.out.println("====umengFailLv====");
    }
    
    public static void umengFinishLv(String lv)
    {
    	UMGameAgent.finishLevel(lv);
    	System.out.println("====umengFinishLv====");
    	System.out.println(lv);
    	System.out.println("====umengFinishLv====");
    }
    
    /**
     * All five values are forwarded unchanged; nothing is validated or converted.
     */
    public static void umengPay(double money, String item, int number, double price, int source)
    {
    	UMGameAgent.pay(money, item, number, price, source);
    	System.out.println("====umengPay====");
    	System.out.println(money);
    	System.out.println(item);
    	System.out.println(number);
    	System.out.println(price);
    	System.out.println(source);
    	System.out.println("====umengPay====");
    }
    
    public static void umengUse(String item, int number, double price)
    {
    	UMGameAgent.use(item, number, price);
    	System.out.println("====umengUse====");
    	System.out.println(item);
    	System.out.println(number);
    	System.out.println(price);
    	System.out.println("====umengUse====");
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Umeng and Egame session tracking is resumed here and paused in onPause, keeping the two
    	// calls paired with the activity lifecycle.
    	UMGameAgent.onResume(this);
		EgameAgent.onResume(this);
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		UMGameAgent.onPause(this);
		EgameAgent.onPause(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

}
