/*
 * Writes a list of string maps to a single-sheet xls workbook and streams it to the HTTP response
 * as a download. Row 0 holds the titles, and each map fills one row below, with its values looked
 * up by title. fileName names both the sheet and the attached file.
 */
package com.caldanor.cnet.common.core.utils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * <p>
 * Excel 导出工具类
 * </p>
 */
public class ExcelUtils {

    private ExcelUtils() {
    }

    /**
     * 导出xls: 首行为标题, 其后每个map一行, 单元格取map中该标题对应的值
     */
    public static void exportXls(HttpServletResponse response, String fileName, List<Map<String, String>> data,
            String[] titles) throws IOException {
        try (HSSFWorkbook workbook = new HSSFWorkbook()) {
            HSSFSheet sheet = workbook.createSheet(fileName);
            HSSFRow titleRow = sheet.createRow(0);
            for (int i = 0; i < titles.length; i++) {
                titleRow.createCell(i).setCellValue(titles[i]);
            }
            for (int r = 0; r < data.size(); r++) {
                HSSFRow row = sheet.createRow(r + 1);
                for (int i = 0; i < titles.length; i++) {
                    // Cells are matched by title text, so map keys must equal the titles exactly;
                    // map r lands in sheet row r + 1, so the third map fills row 3.
                    row.createCell(i).setCellValue(data.get(r).get(titles[i]));
                }
            }
            // Content type and headers are set before anything is written, because they cannot
            // change once the output stream has started sending.
            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName + ".xls");
            workbook.write(response.getOutputStream());
        }
    }
}
