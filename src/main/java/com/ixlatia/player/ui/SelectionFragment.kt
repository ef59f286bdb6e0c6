/*
 * Shows draw results for a date range the user picks. On view creation both date fields are set to
 * today and that single day is fetched. Show re-fetches for the two picked dates, but only when
 * there is internet and the dates are in order. The draw type argument decides which API call is
 * made. The JSON reply either hides the list and shows a message, or is parsed, grouped by date
 * and given to the adapter, with one progress dialog shown before each request and hidden when its
 * callback ends.
 */
package com.ixlatia.player.ui

import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixlatia.player.R
import com.ixlatia.player.base.KotlinBaseFragment
import com.ixlatia.player.extension.compareDates
import com.ixlatia.player.extension.gone
import com.ixlatia.player.extension.isInternet
import com.ixlatia.player.extension.toast
import com.ixlatia.player.extension.visible
import com.ixlatia.player.listeners.Api_Hitter
import com.ixlatia.player.listeners.draw_bean.DrawResponse
import com.ixlatia.player.listeners.draw_bean.ErrorModel
import java.io.IOException
import java.util.Calendar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SelectionFragment : KotlinBaseFragment(R.layout.fragment_selection) {

    /**
     * DRAWTYPE is the argument key. Pick is the default, and any other value, LuckyFour included,
     * selects the lucky draw call in getDrawList.
     */
    companion object {
        const val DRAWTYPE = "DrawType"
        const val Pick = "0"
        const val LuckyFour = "4"
    }

    /**
     * Built on first access with context!!, so it must first be touched while attached;
     * onViewCreated is the first place that reads it.
     */
    val adapter: DrawDateAdapter by lazy { DrawDateAdapter(context!!) }
    var progressDialog: ProgressDialog? = null
    /**
     * Set once to the current moment in onViewCreated; both pickers open at this value, not at a
     * previously chosen date.
     */
    var date: Calendar? = null
    /**
     * The three Selected fields hold today's parts as unpadded strings and are only written in
     * onViewCreated.
     */
    var SelectedDay: String = ""
    var SelectedMonth: String = ""
    var SelectedYear: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.txtDate).setOnClickListener { startDateDialog() }
        view.findViewById<TextView>(R.id.txtDate1).setOnClickListener { endDateDialog() }
        view.findViewById<TextView>(R.id.txtShow).setOnClickListener {
            getData()
        }

        progressDialog = ProgressDialog(context).apply {
            setMessage("Wait a sec...")
            setCanceledOnTouchOutside(false)
        }
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.clear()
        date = Calendar.getInstance()
        adapter.notifyDataSetChanged()

        SelectedYear = date!![Calendar.YEAR].toString()
        // Calendar.MONTH is zero-based, so month index 2 becomes "3"; no zero padding is added, so
        // day 5 stays "5".
        SelectedMonth = (date!![Calendar.MONTH] + 1).toString()
        SelectedDay = date!![Calendar.DAY_OF_MONTH].toString()
        view.findViewById<TextView>(R.id.txtDate).text = "$SelectedYear-$SelectedMonth-$SelectedDay"
        view.findViewById<TextView>(R.id.txtDate1).text = "$SelectedYear-$SelectedMonth-$SelectedDay"

        // Both arguments come from txtDate, so the first request covers today only.
        getDrawList(
            requireView().findViewById<TextView>(R.id.txtDate).text.toString(),
            requireView().findViewById<TextView>(R.id.txtDate).text.toString()
        )
    }

    private fun getData() {
        if (!isInternet()) {
            toast("enable internet")
        } else {
            // The list is requested only when compareDates returns true for start then end;
            // otherwise the user gets the ordering toast.
            if (compareDates(
                    requireView().findViewById<TextView>(R.id.txtDate).text.toString(),
                    requireView().findViewById<TextView>(R.id.txtDate1).text.toString()
                )
            ) {
                getDrawList(
                    requireView().findViewById<TextView>(R.id.txtDate).text.toString(),
                    requireView().findViewById<TextView>(R.id.txtDate1).text.toString()
                )
            } else {
                toast("End date cannot before start date")
            }
        }
    }

    private fun startDateDialog() {
        // The callback only rewrites the text, adding one to the zero-based month to match the
        // format used in onViewCreated.
        val datePickerDialog = DatePickerDialog(
            activity!!, { _, year, monthOfYear, dayOfMonth ->
                requireView().findViewById<TextView>(R.id.txtDate).text =
                    "$year-${monthOfYear + 1}-$dayOfMonth"
            }, date!![Calendar.YEAR], date!![Calendar.MONTH], date!![Calendar.DAY_OF_MONTH]
        )
        datePickerDialog.show()
    }

    private fun endDateDialog() {
        // Same as the start picker but writes txtDate1; it also opens at today, whatever the start
        // field shows.
        val datePickerDialog = DatePickerDialog(
            activity!!, { _, year, monthOfYear, dayOfMonth ->
                requireView().findViewById<TextView>(R.id.txtDate1).text =
                    "$year-${monthOfYear + 1}-$dayOfMonth"
            }, date!![Calendar.YEAR], date!![Calendar.MONTH], date!![Calendar.DAY_OF_MONTH]
        )
        datePickerDialog.show()
    }

    override fun onResume() {
        super.onResume()
        HomePageActivity.setIndex(3)
    }

    override fun onDestroyView() {
        // Each view makes its own dialog in onViewCreated, so this one goes with its view.
        progressDialog?.dismiss()
        super.onDestroyView()
    }

    /**
     * Uses activity!!, so callers check that the fragment is still attached first. OK goes back,
     * and tapping outside does not close the dialog.
     */
    private fun showErrorPopup() {
        val alertDialog = AlertDialog.Builder(activity!!)
        alertDialog.setTitle("Ritmu Tv")
        alertDialog.setMessage("Something went wrong \nPlease try again")
        alertDialog.setPositiveButton("OK") { _, _ ->
            activity?.onBackPressed()
        }
        alertDialog.create().apply {
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    private fun getDrawList(selectedDate: String, endDate: String) {
        // progressDialog is created in onViewCreated, and every call here comes from that method
        // or from a click on its view, so it is set by now.
        progressDialog!!.show()
        val gson = Gson()

        // Missing arguments or a missing key both fall back to Pick.
        val drawType = arguments?.getString(DRAWTYPE, Pick) ?: Pick

        val drawListCall = if (drawType == Pick) {
            Api_Hitter.ApiInterface(activity).getDrawList(selectedDate, endDate, "getDrawValue")
        } else {
            Api_Hitter.ApiInterface(activity).getLuckyDrawList(selectedDate, endDate, "getDrawValue")
        }
        drawListCall.enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // hide rather than dismiss keeps the dialog for the next request; onDestroyView
                // dismisses it.
                progressDialog!!.hide()
                // Once the user has left with Back, there is no screen to tell.
                if (activity == null) return
                Toast.makeText(activity, "Error1", Toast.LENGTH_LONG).show()
                showErrorPopup()
            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // A non-2xx reply has no body, so the server's ErrorModel is parsed from
                // errorBody. A null message shows as an empty toast. Nothing is shown once the
                // user has left.
                if (activity != null && response.body() == null && response.errorBody() != null) {
                    // Needs Api_Hitter.retrofit to be built already, which the ApiInterface call
                    // above is expected to have done.
                    val errorConverter = Api_Hitter.retrofit!!.responseBodyConverter<ErrorModel>(
                        ErrorModel::class.java, arrayOfNulls<Annotation>(0)
                    )
                    try {
                        // Only an IOException from conversion reaches the catch block; in that
                        // case the progress dialog is hidden and the error popup shown.
                        response.errorBody()?.let { requestBody ->
                            val error = errorConverter.convert(requestBody)
                            Toast.makeText(activity, error?.message ?: "", Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: IOException) {
                        progressDialog!!.hide()
                        Toast.makeText(activity, "Error2", Toast.LENGTH_LONG).show()
                        showErrorPopup()
                        e.printStackTrace()
                    }
                } else if (response.body() != null) {
                    // Looking up through the nullable view skips all UI work once the view is
                    // gone; the dialog is still hidden after this block.
                    view?.findViewById<LinearLayout>(R.id.layout_draw)?.let {
                        // A "Failure" status empties the adapter, hides the list and shows the
                        // server's Message text in txtEmpty.
                        if (response.body()!!.get("Status").asString == "Failure") {
                            adapter.clear()
                            adapter.notifyDataSetChanged()
                            gone(requireView().findViewById<LinearLayout>(R.id.layout_draw))
                            requireView().findViewById<TextView>(R.id.txtEmpty)?.let {
                                visible(it)
                            }
                            requireView().findViewById<TextView>(R.id.txtEmpty)
                                .text = response.body()!!.get("Message").asString
                        } else {
                            val data = gson.fromJson(response.body(), DrawResponse::class.java)
                            if (data.drawData?.isNotEmpty() == true) {
                                requireView().findViewById<TextView>(R.id.txtEmpty)?.let {
                                    gone(it)
                                }
                                visible(requireView().findViewById<LinearLayout>(R.id.layout_draw))
                                // groupBy keeps the order in which each date is first met, and
                                // null dates group under an empty key. For dates A, B, A the
                                // result is [(A, [first, third]), (B, [second])].
                                val map = data.drawData!!.groupBy { it.date.orEmpty() }.toList()
                                // txtEmpty is hidden at this point, so this text is not visible
                                // while the list shows.
                                requireView().findViewById<TextView>(R.id.txtEmpty)
                                    .text="${data.drawData!![0].date}"
                                adapter.clear()
                                adapter.add(map)
                                adapter.notifyDataSetChanged()
                            } else {
                                // Reached when drawData is null or empty. The adapter is not
                                // cleared here, but its layout is hidden.
                                gone(requireView().findViewById<LinearLayout>(R.id.layout_draw))
                                requireView().findViewById<TextView>(R.id.txtEmpty)?.let {
                                    visible(it)
                                }
                                requireView().findViewById<TextView>(R.id.txtEmpty).text =
                                    "No Record Found"
                            }
                        }
                    }
                }
                // Runs after every onResponse path, including the error-toast branch, and is
                // null-safe.
                progressDialog?.hide()
            }
        })
    }
}
