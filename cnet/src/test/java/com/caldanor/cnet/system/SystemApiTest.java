/*
 * Exercises the configuration endpoints under /api/conf and the dictionary endpoints under
 * /api/dict through mvc. Configuration calls and dictionary reads are sent without a token.
 * Dictionary writes carry the editor token from login. Dictionary creation replies only with true,
 * so createDict looks up the new entry's id through dictService by label and parent, and the tree,
 * update and delete checks build on those ids.
 */
package com.caldanor.cnet.system;

import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.caldanor.cnet.ApiTest;
import com.caldanor.cnet.system.service.DictServiceImpl;
import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

/**
 * 配置项与字典
 */
class SystemApiTest extends ApiTest {

    /**
     * Used only by createDict, to find the id of an entry it has just created.
     */
    @Autowired
    private DictServiceImpl dictService;

    @Test
    void confListsBySysCodeAndUpdatesKnownCode() throws Exception {
        postConf("{\"sysCode\":\"mail\",\"code\":\"host\",\"value\":\"a\"}");
        // Posting mail/host a second time keeps one row holding the second value. sysCode plus
        // code therefore works as the key of an upsert.
        postConf("{\"sysCode\":\"mail\",\"code\":\"host\",\"value\":\"b\"}");
        // The same code under sms is a separate row, and the last check counts it.
        postConf("{\"sysCode\":\"sms\",\"code\":\"host\",\"value\":\"c\"}");
        String body = mvc.perform(get("/api/conf").param("sysCode", "mail"))
                .andExpect(jsonPath("$.data", hasSize(1))).andExpect(jsonPath("$.data[0].value").value("b"))
                .andReturn().getResponse().getContentAsString();
        // The id is read as Integer because JsonPath returns Integer for whole numbers that fit in
        // an int.
        Integer id = JsonPath.read(body, "$.data[0].id");
        // Deleting by id answers true. Afterwards mail is empty, while the sms row remains.
        mvc.perform(delete("/api/conf/" + id)).andExpect(jsonPath("$.data").value(true));
        mvc.perform(get("/api/conf").param("sysCode", "mail")).andExpect(jsonPath("$.data", hasSize(0)));
        mvc.perform(get("/api/conf").param("sysCode", "sms")).andExpect(jsonPath("$.data", hasSize(1)));
    }

    @Test
    void dictKeepsTreeAndDeletesDescendants() throws Exception {
        String token = login("editor", "editor123");
        // Builds a three-level chain: top has no pid, child sits under top, and grandChild sits
        // under child.
        long top = createDict(token, null, "性别", "gender");
        long child = createDict(token, top, "男", "1");
        long grandChild = createDict(token, child, "细分", "x");
        // search matches the label 性别, which only the top entry carries.
        mvc.perform(get("/api/dict").param("search", "性别")).andExpect(jsonPath("$.data.records", hasSize(1)));
        // Reading one entry by id returns its subtree nested in children, two levels deep here.
        mvc.perform(get("/api/dict/" + top))
                .andExpect(jsonPath("$.data.children[0].children[0].id").value(grandChild));
        // The update sends pid, label and value together. Keeping pid as top leaves the entry
        // where it was.
        mvc.perform(put("/api/dict/" + child).header("Authorization", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"pid\":" + top + ",\"label\":\"男性\",\"value\":\"M\"}")).andExpect(status().isOk());
        mvc.perform(get("/api/dict/" + child)).andExpect(jsonPath("$.data.label").value("男性"));

        // Deleting top must also remove grandChild, two levels down, so deletion covers the whole
        // subtree. The removed entry then reads back with no data.
        mvc.perform(delete("/api/dict/" + top).header("Authorization", token)).andExpect(status().isOk());
        mvc.perform(get("/api/dict/" + grandChild)).andExpect(jsonPath("$.data").doesNotExist());

        // Both batch entries are explicitly top-level, with pid 0.
        long a = createDict(token, 0L, "批量a", "1");
        long b = createDict(token, 0L, "批量b", "2");
        // deletebatch takes the ids as a JSON array in the body of the DELETE request.
        mvc.perform(delete("/api/dict/deletebatch").header("Authorization", token)
                .contentType(MediaType.APPLICATION_JSON).content("[" + a + "," + b + "]")).andExpect(status().isOk());
        // search 批量 matches both labels by their shared prefix, so an empty result shows both were
        // deleted.
        mvc.perform(get("/api/dict").param("search", "批量")).andExpect(jsonPath("$.data.records", hasSize(0)));
    }

    @Test
    void dictRefusesBadInput() throws Exception {
        String token = login("editor", "editor123");
        // An empty label is refused with its own message.
        postDict(token, "{\"label\":\"\",\"value\":\"1\"}").andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("label或value不能为空"));
        long id = createDict(token, 0L, "重复", "1");
        // A second 重复 under the same parent 0 is refused even with a different value, so labels
        // are unique per parent.
        postDict(token, "{\"pid\":0,\"label\":\"重复\",\"value\":\"2\"}").andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("已存在label为重复的字典"));
        // Setting an entry's pid to its own id is refused.
        mvc.perform(put("/api/dict/" + id).header("Authorization", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"pid\":" + id + ",\"label\":\"重复\",\"value\":\"1\"}"))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("上级不能为自己"));
        long child = createDict(token, id, "重复下级", "2");
        // Moving an entry under its own child is refused as well, since that would close a loop in
        // the tree.
        mvc.perform(put("/api/dict/" + id).header("Authorization", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"pid\":" + child + ",\"label\":\"重复\",\"value\":\"1\"}"))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("上级不能为自己的下级"));
    }

    private void postConf(String json) throws Exception {
        // Every conf post must answer true.
        mvc.perform(post("/api/conf").contentType(MediaType.APPLICATION_JSON).content(json))
                .andExpect(jsonPath("$.data").value(true));
    }

    private ResultActions postDict(String token, String json) throws Exception {
        return mvc.perform(post("/api/dict").header("Authorization", token)
                .contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /**
     * 新增接口只返回 true, 按 label 与上级取回新项的 id; pid 为 null 时不传, 落为顶级
     */
    private long createDict(String token, Long pid, String label, String value) throws Exception {
        String pidJson = pid == null ? "" : "\"pid\":" + pid + ",";
        postDict(token, "{" + pidJson + "\"label\":\"" + label + "\",\"value\":\"" + value + "\"}")
                .andExpect(jsonPath("$.data").value(true));
        // findByLabel must return one entry, which holds because a duplicate label under the same
        // parent is refused.
        return dictService.findByLabel(label, pid == null ? 0L : pid).getId();
    }
}
