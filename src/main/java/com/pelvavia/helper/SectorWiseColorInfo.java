/*
 * Maps stock sector names to color resource ids. The constructor fills a table keyed by lower-case
 * names, getColor lowercases its argument before lookup, and getColorList applies getColor to a
 * whole list. The returned values are R.color ids, which must be resolved through a Context, as
 * SectorWiseHelper does.
 */
package com.pelvavia.helper;

import com.pelvavia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SectorWiseColorInfo {

    HashMap<String ,Integer> sectorColor ;
    public static final int EMPTY = -1;

    public SectorWiseColorInfo(){
        sectorColor = new HashMap<>();
        sectorColor.put("commercial banks", R.color.sector_commercial_banking);
        sectorColor.put("development banks", R.color.sector_development_bank);
        // Some sectors share a color: both development-bank spellings share one, and insurance
        // shares one with life insurance.
        sectorColor.put("development bank limited", R.color.sector_development_bank);
        sectorColor.put("finance", R.color.sector_finance);
        sectorColor.put("hotels", R.color.sector_hotel);
        sectorColor.put("insurance", R.color.sector_insurance);
        sectorColor.put("life insurance", R.color.sector_insurance);
        sectorColor.put("manufacturing and processing", R.color.sector_manufacturing_and_processing);
        sectorColor.put("mutual fund", R.color.sector_mutual_fund);
        sectorColor.put("others", R.color.sector_other);
        sectorColor.put("preferred stock", R.color.sector_preferred_stock);
        sectorColor.put("promotor share", R.color.sector_promotor_share);
        sectorColor.put("tradings", R.color.sector_trading);
        sectorColor.put("hydro power", R.color.sector_hydro_power);
        sectorColor.put("microfinance", R.color.sector_microfinance);
    }

    public int getColor(String sector){
        // Lookup ignores case, so "Hydro Power" finds "hydro power". A null sector throws here,
        // and an unknown name gets sector_unavailable.
        sector = sector.toLowerCase();
        if(sectorColor.containsKey(sector)){
            return sectorColor.get(sector);
        }else{
            return R.color.sector_unavailable;
        }
    }

    public ArrayList<Integer> getColorList(ArrayList<String> sector){
        ArrayList<Integer> colorList = new ArrayList<>();
        // The output keeps the input's order and length; for example, ["Finance", "Unknown"] gives
        // [sector_finance, sector_unavailable].
        for(String  sec: sector) {
            colorList.add(getColor(sec));
        }
        return colorList;
    }
}
