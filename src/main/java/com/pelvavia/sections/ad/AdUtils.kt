package com.pelvavia.sections.ad

import android.content.Context
import com.pelvavia.model.Ad
import com.pelvavia.sharedPreferenceManager.SharedPreferenceAdvert
import com.pelvavia.utility.DateUtility
import java.util.Calendar
import java.util.concurrent.TimeUnit

class AdUtils
{
	private lateinit var sharedPreferenceAdvert: SharedPreferenceAdvert

	fun displayPage(ad: Ad?, context: Context, onlyCheckNotManageAd: Boolean = false): Boolean
	{
		ad ?: return false

		// Only this method assigns the preference store, so isAdStored and
		// isAdStoredWithSamePublishedDate must not run before it on the same instance.
		sharedPreferenceAdvert = SharedPreferenceAdvert(context)

		val calendar = Calendar.getInstance()

		val endCalendar = Calendar.getInstance()
		val startTime = Calendar.getInstance()
		val endTime = Calendar.getInstance()
		val startCalendar = Calendar.getInstance()
		val startTimeDate = DateUtility.getTimeFromString(ad.effectiveTimeStart)
		startCalendar.time = DateUtility.getDateFromSimpleDateFormatString(ad.publishedOn) ?: calendar.time

		//set start time of Ad from published date and start time string
		startTimeDate?.let {
			startTime.time = startTimeDate
			val calendarStartTime = Calendar.getInstance()
			calendarStartTime.time = startTime.time
			// Hour and minute are taken from the start time,
			// e.g. published 10:45 with start 09:30 gives 09:30.
			startCalendar.set(Calendar.HOUR_OF_DAY, calendarStartTime.get(Calendar.HOUR_OF_DAY))
			startCalendar.set(Calendar.MINUTE, calendarStartTime.get(Calendar.MINUTE))
		}

		// set end date till when Ad should be displayed
		if (ad.expiryDate?.isNotEmpty() == true)
			// Without an expiry date the end stays on today's date, so only the end time below can
			// limit the window.
			endCalendar.time = DateUtility.getDateFromSimpleDateFormatString(ad.expiryDate) ?: calendar.time


		//if start date, publishedOn is before today and the end date is after today then we can check if ad is stored or not
		val endTimeDate = DateUtility.getTimeFromString(ad.effectiveTimeEnd)
		endTimeDate?.let {
			endTime.time = endTimeDate
			val calendarEndTime = Calendar.getInstance()
			calendarEndTime.time = endTime.time
			endCalendar.set(Calendar.HOUR_OF_DAY, calendarEndTime.get(Calendar.HOUR_OF_DAY))
			endCalendar.set(Calendar.MINUTE, calendarEndTime.get(Calendar.MINUTE))
		}
		// Both bounds are inclusive.
		if (calendar.timeInMillis <= endCalendar.timeInMillis && calendar.timeInMillis >= startCalendar.timeInMillis)
		{
			val adAlreadyStored = isAdStored(ad.id)

			if (!adAlreadyStored)
			{
				// In check-only mode nothing is recorded, so repeated checks keep giving the same
				// answer.
				if (!onlyCheckNotManageAd)
					sharedPreferenceAdvert.storeAdDetails(
						StoredAd(
							ad.id,
							calendar.timeInMillis,
							DateUtility.getDateFromSimpleDateFormatString(ad.publishedOn)?.time ?: Calendar.getInstance().timeInMillis,
						)
					)
				return true
			}
			else
			{
				//check if now is passed repeat duration of the last display time
				val srDuration = calendar.timeInMillis - getDisplayTimeOfAd(ad.id)
				// repeatDuration is in hours and must be strictly exceeded, e.g. 6 means an ad
				// last shown 7 hours ago is shown again.
				if (srDuration > TimeUnit.HOURS.toMillis(ad.repeatDuration.toLong()))
				{
					if (!onlyCheckNotManageAd)
						sharedPreferenceAdvert.storeAdDetails(
							StoredAd(
								ad.id,
								calendar.timeInMillis,
								DateUtility.getDateFromSimpleDateFormatString(ad.publishedOn)?.time ?: Calendar.getInstance().timeInMillis,
							)
						)

					return true
				}

			}
		}


		return false
	}

	private fun getDisplayTimeOfAd(advertId: Int): Long
	{
		// 0 when no record exists, which makes the elapsed time larger than any repeat duration.
		return sharedPreferenceAdvert.getStoredAds().firstOrNull {
			it.id == advertId
		}?.lastDisplayedTime ?: 0L
	}

	fun isAdStored(advertId: Int): Boolean =
		sharedPreferenceAdvert.getStoredAds().firstOrNull {
			it.id == advertId
		} != null

	fun isAdStoredWithSamePublishedDate(ad: Ad): Boolean
	{
		val storedAd = sharedPreferenceAdvert.getStoredAds().firstOrNull {
			it.id == ad.id
		}

		return storedAd != null && storedAd.publishedDate == DateUtility
			.getDateFromSimpleDateFormatString(ad.publishedOn).time
	}
}
