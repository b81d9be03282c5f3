/*
 * Shows a month calendar that marks each day with its match count and reports the day the user
 * picks. `initQLiveView` reads the sub-tab bean from the arguments and restores any saved
 * selection from `MyUserInstance`. It then calls `loadData`, which turns the sport and event ids
 * into six filter strings for the presenter, and calls it again whenever the `isFc` LiveData
 * changes. The per-date counts come back through `getRecentMatchCount` and are drawn by
 * `initCalendarData`. `mType` is shared by all of these: when it is 3, future dates are dropped,
 * the range covers only days with matches, and picking a day with no data is refused with a toast.
 */
package com.ql.shor.qlive_ui.qlive_fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.ql.shor.R
import com.ql.shor.common.QLiveMvpFragment
import com.ql.shor.qlive_contract.QLiveHomeContract
import com.ql.shor.qlive_interfaces.QLiveHomeCalendarSelectedCallback
import com.ql.shor.qlive_livedata.QLiveScoreFilterLiveData
import com.ql.shor.qlive_model.qlive_entity.QLiveRaceSubTabBean
import com.ql.shor.qlive_presenter.QLiveHomePresenter
import com.ql.shor.qlive_util.MyUserInstance
import com.ql.shor.qlive_util.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import kotlin.jvm.JvmField

class QLiveHomeCalendarFragment : QLiveMvpFragment<QLiveHomePresenter>(),
    QLiveHomeContract.View, CalendarView.OnCalendarSelectListener {
    @JvmField
    @BindView(R.id.calendarView)
    var mCalendarView: CalendarView? = null

    @JvmField
    @BindView(R.id.tv_year)
    var mTextYear: TextView? = null

    @JvmField
    @BindView(R.id.tv_lunar)
    var mTextLunar: TextView? = null

    @JvmField
    @BindView(R.id.tv_current_day)
    var mTextCurrentDay: TextView? = null

    @JvmField
    @BindView(R.id.tv_month_day)
    var mTextMonthDay: TextView? = null
    /**
     * Receives each accepted selection from onCalendarSelect; while it is null, selections only
     * update the header texts.
     */
    private var mHomeCalendarSelectedCallback: QLiveHomeCalendarSelectedCallback? = null
    private var mQLiveRaceSubTabBean: QLiveRaceSubTabBean? = null
    /**
     * Sub-tab type copied from the bean; 3 switches on the past-only, matches-only mode described
     * above, and any other value shows every date returned.
     */
    private var mType: Int = 0
    private var mYear = 0
    /**
     * Latest filter value from QLiveScoreFilterLiveData, passed unchanged to the presenter on
     * every load; it stays empty until the LiveData delivers a value.
     */
    private var isFc: String? = ""

    /**
     * Builds a library Calendar for one day whose main scheme carries the given color and label,
     * and adds one blank scheme and two fixed-text schemes that share one color.
     */
    private fun getSchemeCalendar(
        year: Int,
        month: Int,
        day: Int,
        color: Int,
        text: String
    ): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color
        calendar.scheme = text
        calendar.addScheme(Calendar.Scheme())
        calendar.addScheme(-0xff7800, "假")
        calendar.addScheme(-0xff7800, "节")
        return calendar
    }

    /**
     * Turns the date-to-count map into scheme calendars, then sets the selectable range, the
     * selection and the scroll position. For types other than 3, the range runs from the first
     * iterated entry to the last, so it depends on the map's iteration order. For type 3, it runs
     * from the first to the last included entry whose count is positive.
     */
    private fun initCalendarData(data: Map<String, Int>) {
        val map: MutableMap<String, Calendar?> = HashMap()
        val size = data.size
        var startYear = 0
        var startMonth = 0
        var startDay = 0
        var endYear = 0
        var endMonth = 0
        var endDay = 0
        var i = 0
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val nowCalendar: java.util.Calendar = java.util.Calendar.getInstance()
        for ((key, value) in data) {
            try {
                // 类型 3 跳过未来的日期
                if (mType != 3 || sdf.parse(key).compareTo(Date()) <= 0) {
                    var date = sdf.parse(key)
                    if (date != null) {
                        // If parsing gives null, nowCalendar keeps the previous entry's date and
                        // the fields below repeat it.
                        nowCalendar.time = date
                    }
                    val year = nowCalendar[java.util.Calendar.YEAR]
                    // java.util.Calendar months start at 0, while the library Calendar expects 1
                    // to 12.
                    val month = nowCalendar[java.util.Calendar.MONTH] + 1
                    val day = nowCalendar[java.util.Calendar.DAY_OF_MONTH]
                    // Counts only entries that got past the type-3 filter; for other types no
                    // entry is filtered, so i reaches size - 1 on the last one.
                    if (mType != 3 && i == 0) {
                        startDay = day
                        startYear = year
                        startMonth = month
                    }
                    if (mType != 3 && i == size - 1) {
                        endDay = day
                        endYear = year
                        endMonth = month
                    }
                    val calendar: Calendar
                    // A count of 3 produces the label "3场" in the lighter gray; a count of 0 or
                    // less produces "无" in the darker gray, which the selection handlers test for.
                    if (value > 0) {
                        if (mType == 3) {
                            // Under type 3, startYear stays 0 until the first day with matches, so
                            // that day fixes the start and each later positive day moves the end.
                            if (startYear == 0) {
                                startDay = day
                                startYear = year
                                startMonth = month
                            }
                            endDay = day
                            endYear = year
                            endMonth = month
                        }
                        calendar = getSchemeCalendar(
                            year,
                            month,
                            day,
                            0xcccccd,
                            value.toString() + "场"
                        )
                    } else {
                        calendar = getSchemeCalendar(year, month, day, 0x999999, "无")
                    }
                    calendar.upTime = key
                    // Keys come from the Calendar's toString, so entries whose Calendars print the
                    // same replace one another.
                    map[calendar.toString()] = calendar
                    i++
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        var nowDate: Date? = Date()
        if (nowDate != null) {
            nowCalendar.time = nowDate
        }
        mCalendarView?.setSchemeDate(map)
        // If no saved selection exists, this Calendar keeps its default fields and is passed
        // unchanged to setRangeAndSelectedCalendar and scrollToCalendar.
        val calendar = Calendar()
        if (MyUserInstance.instance?.selectSearchTimeBean != null) {
            val selectRaceSubTabBean =
                MyUserInstance.instance?.selectSearchTimeBean
            val sdf1 = SimpleDateFormat("yyyy-MM-dd")
            nowDate = sdf1.parse(selectRaceSubTabBean?.upTime ?: "0")
            val nowCalendar1 = java.util.Calendar.getInstance()
            if (nowDate != null) {
                nowCalendar.time = nowDate
            }
            if (nowDate != null) {
                nowCalendar1.time = nowDate
            }
            val currYear = nowCalendar1[java.util.Calendar.YEAR]
            val currMonth = nowCalendar1[java.util.Calendar.MONTH] + 1
            val day = nowCalendar1[java.util.Calendar.DAY_OF_MONTH]
            calendar.setDay(day)
            calendar.setMonth(currMonth)
            calendar.setYear(currYear)
            calendar.setUpTime(selectRaceSubTabBean?.upTime)
            mCalendarView?.setSelectedCalendar(calendar)
        }
        // If no entry set the bounds, for example type 3 with no positive counts, all six values
        // are still 0 here.
        mCalendarView?.setRangeAndSelectedCalendar(
            startYear,
            startMonth,
            startDay,
            endYear,
            endMonth,
            endDay,
            calendar
        )
        mCalendarView?.setSelectSingleMode()
        mCalendarView?.scrollToCalendar(calendar.year, calendar.month, calendar.day)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_calendar
    }

    override fun initQLiveView(v: View) {
        // The presenter is created and attached before loadData can run below, since loadData
        // calls it.
        presenter = QLiveHomePresenter()
        presenter!!.attachView(this)
        if (arguments != null) {
            // Reads the bean under the key "Data" that newInstance writes.
            mQLiveRaceSubTabBean = requireArguments().getSerializable(
                "Data"
            ) as QLiveRaceSubTabBean?
            mType = mQLiveRaceSubTabBean?.type ?: 0
        }

        //初始化滚动日历
        mCalendarView?.setOnCalendarSelectListener(this)
        // Preselects the day saved in the shared user instance so the selection carries over
        // between instances of this fragment.
        if (MyUserInstance.instance?.selectSearchTimeBean != null) {
            val selectRaceSubTabBean =
                MyUserInstance.instance?.selectSearchTimeBean
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val date =
                sdf.parse(selectRaceSubTabBean?.upTime ?: "0")
            val nowCalendar = java.util.Calendar.getInstance()
            if (date != null) {
                nowCalendar.time = date
            }
            val currYear = nowCalendar[java.util.Calendar.YEAR]
            val currMonth = nowCalendar[java.util.Calendar.MONTH] + 1
            val day = nowCalendar[java.util.Calendar.DAY_OF_MONTH]
            val calendar = Calendar()
            calendar.setDay(day)
            calendar.setMonth(currMonth)
            calendar.setYear(currYear)
            calendar.setUpTime(selectRaceSubTabBean?.upTime)
            mCalendarView?.setSelectedCalendar(calendar)
        }
        // Header texts start from the library's current day until onCalendarSelect replaces them.
        mTextYear?.text = mCalendarView?.curYear.toString()
        mTextMonthDay?.text =
            mCalendarView?.curMonth.toString() + "月" + mCalendarView?.curDay.toString() + "日"
        mTextLunar?.text = mCalendarView?.curDay.toString() + "日"
        mTextCurrentDay?.text = mCalendarView?.curDay.toString()
        //isFc 变化时重新加载
        val isFcLiveDate = QLiveScoreFilterLiveData.getInstance().isFc
        // Runs a new count request with the current bean each time the filter value changes.
        isFcLiveDate.observe(this) {
            isFc = it
            mQLiveRaceSubTabBean?.data?.let { subTabData ->
                loadData(subTabData, subTabData.sportId)
            }
        }
        // Initial load, so counts are requested even before the filter LiveData emits.
        mQLiveRaceSubTabBean?.data?.let { subTabData ->
            loadData(subTabData, subTabData.sportId)
        }
    }

    /**
     * Entry point for the count result; a null map leaves the calendar as it was.
     */
    override fun getRecentMatchCount(data: Map<String, Int>?) {
        if (data != null) {
            initCalendarData(data)
        }
    }

    /**
     * Maps the sport id (distinct from mType) to six filter strings. Each string defaults to "-1"
     * and only the matching slot gets the event id. For example, type 3 with sub_sport_id 102 and
     * eventId 7 sends csgo "7" and "-1" for the rest. Type 3 with an unknown sub id sets the four
     * esports slots to "0". Any other type sets all six to "0".
     */
    fun loadData(data: QLiveRaceSubTabBean.DataBean, type: Int) {
        var football: String = "-1"
        var basketball: String = "-1"
        var league: String = "-1"
        var kog: String = "-1"
        var csgo: String = "-1"
        var dota2 = "-1"
        when (type) {
            1 -> football = data.eventId.toString()
            2 -> basketball = data.eventId.toString()
            3 -> if (data.sub_sport_id == 101) {
                league = data.eventId.toString()
            } else if (data.sub_sport_id == 102) {
                csgo = data.eventId.toString()
            } else if (data.sub_sport_id == 103) {
                dota2 = data.eventId.toString()
            } else if (data.sub_sport_id == 106) {
                kog = data.eventId.toString()
            } else {
                league = "0"
                kog = "0"
                csgo = "0"
                dota2 = "0"
            }
            else -> {
                football = "0"
                basketball = "0"
                league = "0"
                kog = "0"
                csgo = "0"
                dota2 = "0"
            }
        }
        presenter?.getRecentMatchCount(
            football,
            basketball,
            league,
            kog,
            csgo,
            dota2,
            isFc,
            mType
        )
    }

    /**
     * Under type 3, tapping a day outside the range that is marked "无" gives the same no-data
     * toast as onCalendarSelect; every other case is ignored.
     */
    override fun onCalendarOutOfRange(calendar: Calendar?) {
        if (calendar != null && mType == 3 && calendar.hasScheme() && TextUtils.equals(
                calendar.scheme, "无"
            )
        ) {
            ToastUtils.showT("当前日期无数据")
        }
    }

    /**
     * Under type 3, a day labelled "无" is refused before any text or callback changes. Otherwise
     * the header texts are updated and the choice is forwarded to the callback.
     */
    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        if (mType == 3) {
            if (calendar != null && calendar.hasScheme() && TextUtils.equals(
                    calendar.scheme, "无"
                )
            ) {
                ToastUtils.showT("当前日期无数据")
                return
            }
        }
        mTextLunar?.visibility = View.VISIBLE
        mTextYear?.visibility = View.VISIBLE
        calendar?.let {
            mTextMonthDay?.text = it.month.toString() + "月" + it.day + "日"
            mTextYear?.text = it.year.toString()
            mTextLunar?.text = it.lunar
            mYear = it.year
            mTextCurrentDay?.text = it.day.toString()
            mHomeCalendarSelectedCallback?.onCalendarSelect(it, isClick)
        }

    }

    @OnClick(R.id.iv_date_next)
    fun onClick(view: View) {
        view.id
    }

    /**
     * Errors only close the loading indicator; the calendar keeps whatever it last showed.
     */
    override fun onQLiveErrorCathed(e: Throwable?) {
        dismissQLiveLoading()
    }

    /**
     * Call this before the user selects a day, or that selection is not forwarded.
     */
    fun setCallBack(mHomeCalendarSelectedCallback: QLiveHomeCalendarSelectedCallback?) {
        this.mHomeCalendarSelectedCallback = mHomeCalendarSelectedCallback
    }

    /**
     * Replaces the bean and reloads. A null bean leaves mType unchanged and skips the load.
     */
    fun updateSubTabData(it: QLiveRaceSubTabBean?) {
        mQLiveRaceSubTabBean = it
        if (mQLiveRaceSubTabBean != null) {
            mType = it?.type!!
        }
        mQLiveRaceSubTabBean?.data?.let { subTabData ->
            loadData(subTabData, subTabData.sportId)
        }
    }

    companion object {
        /**
         * Stores the bean in the arguments so that initQLiveView can read it back after the
         * fragment is recreated.
         */
        fun newInstance(data: QLiveRaceSubTabBean?): QLiveHomeCalendarFragment {
            val fragment = QLiveHomeCalendarFragment()
            val args = Bundle()
            args.putSerializable("Data", data)
            fragment.setArguments(args)
            return fragment
        }
    }
}
