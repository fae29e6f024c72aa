/*
 * Shows a two-column grid of fitting-guide entries grouped under folder entries, and opens a page
 * when a leaf entry is tapped. onCreateView binds the RecyclerView, then render() creates the grid
 * layout, the adapter over the shared items list and the click routing. loadData() then rebuilds
 * allItems and copies into items either the sub items of rootItem or the whole tree, and finally
 * notifies the adapter. render() has to come first, because loadData() notifies the adapter that
 * render() creates. rootItem is read only inside loadData(), so setRootItem has an effect only
 * when it is called before the view is created.
 */
package com.evmeza.app.crtlensselector.adjustment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.general.BaseFragment;
import com.evmeza.app.crtlensselector.models.AdjustmentItem;
import com.evmeza.app.crtlensselector.router.PageRouter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneralAdjustmentTabFragment extends BaseFragment {
    /**
     * Returned by the bind call in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * The same list instance is handed to the adapter, so loadData() clears and refills it in
     * place instead of reassigning it.
     */
    private List<AdjustmentItem> items = new ArrayList<>();

    /**
     * The whole tree flattened in display order, with each folder followed directly by its own
     * leaves.
     */
    private List<AdjustmentItem> allItems = new ArrayList<>();

    private AdjustmentGridItemAdapter adjustmentGridItemAdapter;
    /**
     * When set, narrows the grid to the sub items of the entry in allItems that has the same
     * identifier.
     */
    private AdjustmentItem rootItem = null;


    public static GeneralAdjustmentTabFragment newInstance() {
        return new GeneralAdjustmentTabFragment();
    }

    @BindView(R.id.contentRecyclerView)
    RecyclerView contentRecyclerView;

    public GeneralAdjustmentTabFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_general_adjustment_tab, container, false);
        // This assigns contentRecyclerView, which render() uses on its next line.
        unbinder = ButterKnife.bind(GeneralAdjustmentTabFragment.this, rootView);

        // render() must run before loadData(), which calls notifyDataSetChanged on the adapter
        // created here.
        render();
        loadData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls contentRecyclerView; the view is not used after this point.
        unbinder.unbind();
    }

    private void render() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The positions are fixed and match the full list order: 0 scope, 1 crt100, 2
                // crte, 3 fitting_flow, 4 crt_flow, 5 YGPG, 6 evaluate, 7 fit, 8 adjustment, 9 up,
                // 10 down, 11 side, 12 escape, 13 center, 14 dds_folder, 15 dds_system. So up,
                // down, side and escape sit two per row, and every other entry spans the full
                // width. With a filtered list, such as the five adjustment leaves at positions 0
                // to 4, every entry is full width.
                if(position>=9 && position<=12) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);

        contentRecyclerView.setLayoutManager(gridLayoutManager);
        adjustmentGridItemAdapter = new AdjustmentGridItemAdapter(items);

        contentRecyclerView.setAdapter(adjustmentGridItemAdapter);
        // The position is an index into items, the same list the adapter shows, so
        // items.get(position) is the tapped entry.
        contentRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // Each leaf case sends a route name and a page title. The fitting_guide routes
                // also pass an identifier that picks the guide section.
                switch (items.get(position).getIdentifier()) {
                    case "crt100_parameters":{
                        Map<String, Object> parameters = new HashMap<>();
                        parameters.put("title", "CRT®100参数范围表");
                        PageRouter.openPageByUrl(getActivity(), "table_crt100", parameters);
                    } break;
                    case "crte_parameters":{
                        Map<String, Object> parameters = new HashMap<>();
                        parameters.put("title", "CRT®100双矢高设计参数范围");
                        PageRouter.openPageByUrl(getActivity(), "table_crte", parameters);
                    } break;
                    case "crt_flow":{
                        Map<String, Object> parameters = new HashMap<>();
                        parameters.put("title", "角膜塑形镜验配流程分类");
                        PageRouter.openPageByUrl(getActivity(), "fitting_flow_categories", parameters);
                    } break;
                    case "evaluate":{
                        Map<String, Object> parameters = new HashMap<>();
                        // This entry, like "fit" below with "well_fit", passes a section
                        // identifier that differs from its own. The other fitting_guide entries
                        // pass their own identifier.
                        parameters.put("identifier", "static_dynamic");
                        parameters.put("title", "静态及动态荧光配适评估");
                        PageRouter.openPageByUrl(getActivity(), "fitting_guide", parameters);
                    } break;
                    case "fit":{
                        Map<String, Object> parameters = new HashMap<>();
                        parameters.put("identifier", "well_fit");
                        parameters.put("title", "良好配适");
                        PageRouter.openPageByUrl(getActivity(), "fitting_guide", parameters);
                    } break;
                    case "up":{
                        Map<String, Object> parameters = new HashMap<>();
                        parameters.put("identifier", "up");
                        parameters.put("title", "镜片上偏");
                        PageRouter.openPageByUrl(getActivity(), "fitting_guide", parameters);
                    } break;
                    case "side":{
                        Map<String, Object> parameters = new HashMap<>();
                        parameters.put("identifier", "side");
                        parameters.put("title", "镜片侧偏");
                        PageRouter.openPageByUrl(getActivity(), "fitting_guide", parameters);
                    } break;
                    case "down":{
                        Map<String, Object> parameters = new HashMap<>();
                        parameters.put("identifier", "down");
                        parameters.put("title", "镜片下偏");
                        PageRouter.openPageByUrl(getActivity(), "fitting_guide", parameters);
                    } break;
                    case "center":{
                        Map<String, Object> parameters = new HashMap<>();
                        parameters.put("identifier", "center");
                        parameters.put("title", "治疗区拱顶/中央岛");
                        PageRouter.openPageByUrl(getActivity(), "fitting_guide", parameters);
                    } break;
                    case "escape":{
                        Map<String, Object> parameters = new HashMap<>();
                        parameters.put("identifier", "escape");
                        parameters.put("title", "荧光逃逸");
                        PageRouter.openPageByUrl(getActivity(), "fitting_guide", parameters);
                    } break;
                    case "dds_system":{
                        Map<String, Object> parameters = new HashMap<>();
                        parameters.put("title", "全体系的试戴片系统");
                        PageRouter.openPageByUrl(getActivity(), "dds", parameters);
                    } break;
                    // Folder identifiers (scope, fitting_flow, YGPG, adjustment, dds_folder) and
                    // any unknown identifier land here, so tapping them does nothing.
                    default:
                        break;

                }

            }
        });
    }

    @Override
    public String label() {
        return "验配指南/Fitting Guide";
    }

    /**
     * Takes effect only through loadData(), which runs from onCreateView.
     */
    public void setRootItem(AdjustmentItem rootItem) {
        this.rootItem = rootItem;
    }

    /**
     * Section adapter over items. convertHead fills header rows with the title only, and convert
     * fills grid cells with a title and an icon.
     */
    public class AdjustmentGridItemAdapter extends BaseSectionQuickAdapter<AdjustmentItem, BaseViewHolder> {

        public AdjustmentGridItemAdapter(@Nullable List<AdjustmentItem> data) {
            // The first layout is used for ordinary cells and the second for header rows.
            super(R.layout.item_adjustment_grid, R.layout.item_adjustment_grid_header, data);
        }

        @Override
        protected void convertHead(@NonNull BaseViewHolder helper, AdjustmentItem item) {
            helper.setText(R.id.tv_title, item.getTitle());

        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, AdjustmentItem item) {
            helper.setText(R.id.tv_title, item.getTitle());
            // 使用Fresco加载图片
            SimpleDraweeView iconImageView = helper.getView(R.id.iv_icon);
            // 构建Fresco的图片URI，使用drawable资源路径
            String imageUrl = "res://com.evmeza.app.crtlensselector/" + item.getIconResId();
            iconImageView.setImageURI(imageUrl);


        }

    }
    private void loadData() {
        // Cleared first so that a repeated call does not append a second copy of the tree.
        allItems.clear();

        // 参数范围的叶子
        AdjustmentItem crt100ParametersItem = new AdjustmentItem("crt100_parameters", "CRT®100参数范围表", R.drawable.icon_crt100canshufanwei);
        AdjustmentItem crteParametersItem = new AdjustmentItem("crte_parameters", "CRT®100双矢高设计参数范围", R.drawable.icon_crt100shuangshigao);

        // 参数范围
        AdjustmentItem paramsRangeRoot = new AdjustmentItem("scope", "参数范围", 0);
        paramsRangeRoot.setFolder(true);
        // The leaves are held twice: as the folder's sub items, which the rootItem filter uses,
        // and as entries in allItems right after the folder, which the full grid uses.
        paramsRangeRoot.setSubItems(Arrays.asList(crt100ParametersItem, crteParametersItem));
        paramsRangeRoot.setIconResId(R.drawable.column_width);
        allItems.add(paramsRangeRoot);
        allItems.add(crt100ParametersItem);
        allItems.add(crteParametersItem);

        // 验配流程
        AdjustmentItem crtFlowItem = new AdjustmentItem("crt_flow", "角膜塑形镜验配流程分类", R.drawable.icon_jiaomo);
        AdjustmentItem fittingFlowRoot = new AdjustmentItem("fitting_flow", "验配流程", 0);
        fittingFlowRoot.setFolder(true);
        fittingFlowRoot.setSubItems(Arrays.asList(crtFlowItem));
        fittingFlowRoot.setIconResId(R.drawable.flow);
        allItems.add(fittingFlowRoot);
        allItems.add(crtFlowItem);

        // 荧光评估
        AdjustmentItem evaluateItem = new AdjustmentItem("evaluate", "静态及动态荧光配适评估", R.drawable.icon_staticanddynamic);
        AdjustmentItem fitItem = new AdjustmentItem("fit", "良好配适", R.drawable.icon_fit);
        AdjustmentItem ygpgRoot = new AdjustmentItem("YGPG", "荧光评估", 0);
        ygpgRoot.setFolder(true);
        ygpgRoot.setSubItems(Arrays.asList(evaluateItem, fitItem));
        ygpgRoot.setIconResId(R.drawable.safetycertificate);
        allItems.add(ygpgRoot);
        allItems.add(evaluateItem);
        allItems.add(fitItem);

        // 配适调整
        AdjustmentItem upItem = new AdjustmentItem("up", "镜片上偏", R.drawable.icon_upper );
        AdjustmentItem downItem = new AdjustmentItem("down", "镜片下偏", R.drawable.icon_lower );
        AdjustmentItem sideItem = new AdjustmentItem("side", "镜片侧偏", R.drawable.icon_side );
        AdjustmentItem escapeItem = new AdjustmentItem("escape", "荧光逃逸", R.drawable.icon_escape );
        AdjustmentItem centerItem = new AdjustmentItem("center", "治疗区拱顶/中央岛", R.drawable.icon_treat);
        AdjustmentItem adjustmentRoot = new AdjustmentItem("adjustment", "配适调整", 0);
        adjustmentRoot.setFolder(true);
        adjustmentRoot.setSubItems(Arrays.asList(upItem, downItem, sideItem, escapeItem, centerItem));
        adjustmentRoot.setIconResId(R.drawable.fullscreen);
        allItems.add(adjustmentRoot);
        allItems.add(upItem);
        allItems.add(downItem);
        allItems.add(sideItem);
        allItems.add(escapeItem);
        allItems.add(centerItem);

        // 试戴片系统
        AdjustmentItem ddsItem = new AdjustmentItem("dds_system", "全体系的试戴片系统", R.drawable.icon_dds);
        AdjustmentItem ddsRoot = new AdjustmentItem("dds_folder", "DDS", 0);
        ddsRoot.setFolder(true);
        ddsRoot.setSubItems(Arrays.asList(ddsItem));
        allItems.add(ddsRoot);
        allItems.add(ddsItem);

        // 构建当前列表
        items.clear();
        if (rootItem != null) {
            for (AdjustmentItem item : allItems) {
                // The first entry whose identifier matches wins, and only its sub items are
                // copied. For example, rootItem "fitting_flow" leaves items holding just crt_flow.
                if (item.getIdentifier().equals(rootItem.getIdentifier())) {
                    // Each folder holds its own leaves as sub items, set beside it above.
                    items.addAll(item.getSubItems());
                    break;
                }
            }
        }
        // Falls back to the full tree when rootItem is null, when no identifier matches, or when
        // the matched folder yields no sub items.
        if (items.size() == 0) {
            items.addAll(allItems);
        }

        // Needed because items was changed in place after the adapter was attached.
        adjustmentGridItemAdapter.notifyDataSetChanged();
    }

}
