/*
 * Maps ad ids to the shared ad objects and maps small type codes to those ids. The ids are 2011
 * for interstitial, 1011 for video and 5011 for dobber, and the type codes are 1 for video, 2 for
 * image and 5 for dobber. prepareAd and isSomeoneReady turn a type code into an id, get the
 * singleton through getAdInstance, and then call prepare or canShow on it.
 */
package com.cmcm.arrowio.ad;

import android.app.Activity;

import com.cmcm.arrowio.ad.base.IAdListener;
import com.cmcm.arrowio.ad.base.IAds;

public class AdsFactory {

    /**
     * The thousands digit of each id equals its type code below. getADTyle depends on this.
     */
    public static final int TYPE_AD_InterstitialAd = 2011;
    public static final int TYPE_VedioAd = 1011;
	public static final int TYPE_Dobber = 5011;

	/**
	 * These type codes are static but not final. Codes 3 and 4 have no matching id, so prepareAd
	 * and isSomeoneReady treat them as unknown.
	 */
	public static int TYPE_AD_VIDEO = 1;
    public static int TYPE_AD_IMAGE = 2;
	public static int TYPE_AD_OFFERWALL = 3;
	public static int TYPE_AD_REWARD_IMAGE = 4;
	public static int TYPE_AD_DOBBER = 5;

    /**
     * Returns null for any unknown id. The listener is set on a shared singleton, so it replaces
     * the one any earlier caller set. Passing a null listener leaves the existing one in place.
     */
    public static IAds getAdInstance(int id,  IAdListener listener) {
        IAds ad = null;
        if(id == TYPE_AD_InterstitialAd){
            ad = SisanjjAd.getInstance();
        }else if (id == TYPE_VedioAd){
            ad = SisanjjVedioAd.getInstance();
        }else if(id == TYPE_Dobber){
            ad = TuiaDobberAd.getInstance();
        }

        if (ad != null && listener != null) {
            try {
                ad.setListener(listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ad;
    }
    public static void prepareAd( int type) {
        try {
            // Stays 0 for an unmatched type. getAdInstance then returns null and nothing is
            // prepared.
            int id=0;
            if(type == TYPE_AD_VIDEO){
                id = TYPE_VedioAd;
            }else if(type==TYPE_AD_IMAGE){
                id = TYPE_AD_InterstitialAd;
            }else if(type == TYPE_AD_DOBBER){
                id=TYPE_Dobber;
            }
            IAds ad = AdsFactory.getAdInstance(id, null);
            if (ad != null ) {
                ad.prepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns false for type codes 3, 4 or unknown, for an ad that cannot show yet, or when a call
     * throws.
     */
    public static boolean isSomeoneReady(int tongji,  int type) {
        try {
            int id=0;
            if(type == TYPE_AD_VIDEO){
                id = TYPE_VedioAd;
            }else if(type==TYPE_AD_IMAGE){
                id = TYPE_AD_InterstitialAd;
            }else if(type == TYPE_AD_DOBBER){
			    id=TYPE_Dobber;
            }
            IAds ad = AdsFactory.getAdInstance(id, null);
            if (ad != null && ad.canShow()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static Integer[] getCloudKey() {
        return new Integer[]{TYPE_AD_InterstitialAd,TYPE_VedioAd , TYPE_Dobber};
    }


    public static int getADTyle(int ad_id){
        // Integer division drops the last three digits. For example, 5011 / 1000 = 5 and 2011 /
        // 1000 = 2.
        return ad_id / 1000;
    }

	public static void closeTuiaDobber(int id, Activity context){
		// id is compared with the type code TYPE_AD_DOBBER (5), not with the ad id 5011, so
		// callers must pass 5.
		if(id == TYPE_AD_DOBBER){
			TuiaDobberAd.getInstance().destroyDobberAd(context);
		}
	}



}
