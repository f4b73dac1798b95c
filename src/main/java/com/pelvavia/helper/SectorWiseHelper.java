/*
 * Styles a pair of TextViews for one sector. The name view shows the sector text as given. The
 * icon view gets a sector-specific icon string, a background color from SectorWiseColorInfo and
 * centered gravity, both chosen by the lower-cased name.
 */
package com.pelvavia.helper;

import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelvavia.R;
import com.pelvavia.utility.Utility;

public class SectorWiseHelper {

    public void formatSectorViewBySector(String sector, TextView fiTextView, TextView sectorName){

        SectorWiseColorInfo sectorWiseColorInfo  = new SectorWiseColorInfo();
        Utility.showLog("Sectors", sector);
        // The sector must be non-null, since both this lookup and the switch lowercase it; unknown
        // names get sector_unavailable.
        int color = sectorWiseColorInfo.getColor(sector);

        int fontIcon;
        // Names without a case here, including "life insurance" and "others", fall through to
        // font_icon_other, even when they have a color of their own.
        switch(sector.toLowerCase()){
            case "promotor share":
                fontIcon  = R.string.font_icon_promotor;
                break;
            case "development banks":
            case "development bank limited":
                fontIcon = R.string.font_icon_dev_bank;
                break;
            case "preferred stock":
                fontIcon = R.string.font_icon_preferred_stock;
                break;
            case "mutual fund":
                fontIcon = R.string.font_icon_mutual_fund;
                break;
            case "commercial banks":
                fontIcon = R.string.font_icon_banking;
                break;
            case "microfinance":
                fontIcon = R.string.font_icon_microfinance;
                break;
            case "tradings":
                fontIcon = R.string.font_icon_trading;
                break;
            case "manufacturing and processing":
                fontIcon = R.string.font_icon_manufacturing;
                break;
            case "insurance":
                fontIcon = R.string.font_icon_insurance;
                break;
            case "hydro power":
                fontIcon = R.string.font_icon_hydro_power;
                break;
            case "finance":
                fontIcon = R.string.font_icon_finance;
                break;
            case "hotels":
                fontIcon = R.string.font_icon_hotel;
                break;
            default:
                fontIcon = R.string.font_icon_other;
        }


        sectorName.setText(sector);
        fiTextView.setText(fiTextView.getContext().getApplicationContext().getString(fontIcon));
        // Both resource ids are resolved through the application context; ContextCompat.getColor
        // turns the R.color id into an actual color value before it is applied.
        fiTextView.setBackgroundColor(ContextCompat.getColor(fiTextView.getContext().getApplicationContext(), color));
        fiTextView.setGravity(Gravity.CENTER);
    }

}
