/*
 * Base class for the browser tests: a class-level hook starts the local test servers once per JVM,
 * sharedDriver builds one headless browser that is logged in and reused by all tests, and the
 * protected driver field, which each test sets, is what every finder, click and wait helper acts
 * on. Finders are scoped to the content area and to visible elements, and they wait with one fixed
 * timeout that ignores stale elements. Plain HTTP helpers read, create, replace and delete
 * resources on the FHIR server at port 8091, so tests can set up and check state outside the UI.
 */
package com.lanbelor.hpdadministrator.e2e;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.Function;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Shared start and helpers of the end-to-end tests (*IT, run by mvn verify against the web app that the pom's
 * jetty:start serves on port e2e.port): the stand-ins of stubs/ started once in this JVM on the ports the shipped
 * config names, one headless Chromium logged in through the identity provider stand-in and shared by all tests,
 * finders for the material widgets and a plain HTTP view on the FHIR stand-in's state.
 */
public abstract class E2ETestBase {

    /**
     * Port of the served web app from the e2e.port system property, default 8080; APP and the
     * address rewrite in login both derive from it.
     */
    static final int PORT = Integer.getInteger("e2e.port", 8080);
    static final String APP = "http://localhost:" + PORT + "/SpiritHpdAdministrator.html";
    static final String FHIR = "http://localhost:8091/fhir";
    /**
     * One timeout for every wait: 20 seconds unless e2e.timeout gives another number.
     */
    static final Duration TIMEOUT = Duration.ofSeconds(Integer.getInteger("e2e.timeout", 20));

    /**
     * Keeps the servers from being started twice when several test classes run in one JVM; read
     * and set only inside the synchronized startStandIns.
     */
    private static boolean standInsStarted = false;
    /**
     * Created lazily by sharedDriver, never replaced, and quit by a shutdown hook.
     */
    private static WebDriver shared = null;
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    /** The driver of the running test: the shared logged-in browser. */
    protected WebDriver driver;

    /** On a failure: a screenshot and the page of the browser in e2e.dumpDir (default: the temp folder). */
    @Rule
    public TestWatcher dumpOnFailure = new TestWatcher() {
        @Override
        protected void failed(Throwable e, Description description) {
            // Nothing to capture when the test never assigned a browser.
            if (driver == null) {
                return;
            }
            try {
                File dir = new File(System.getProperty("e2e.dumpDir", System.getProperty("java.io.tmpdir")));
                dir.mkdirs();
                // Files are named class.method, so each failed test leaves its own .png and .html
                // pair, and a rerun overwrites it.
                String name = description.getTestClass().getSimpleName() + "." + description.getMethodName();
                Files.write(new File(dir, name + ".png").toPath(), ((TakesScreenshot) driver).getScreenshotAs(OutputType.BYTES));
                Files.writeString(new File(dir, name + ".html").toPath(), driver.getPageSource());
            } catch (Exception ignored) {
                // the failure itself is reported
            }
        }
    };

    @BeforeClass
    public static synchronized void startStandIns() throws Exception {
        // Setting e2e.standIns to false skips the start entirely.
        if (!standInsStarted && Boolean.parseBoolean(System.getProperty("e2e.standIns", "true"))) {
            // the identity provider posts its answer to the app's /SAMLReceiver
            System.setProperty("idp.stub.acs", "http://localhost:" + PORT + "/SAMLReceiver");
            // Started in this JVM through main with no arguments; standInsStarted is set only
            // after it returns, so a start that throws is tried again by the next class.
            stubs.StandIns.main(new String[0]);
            standInsStarted = true;
        }
    }

    /** The one browser of all tests, logged in as an administrator on first use. */
    protected static synchronized WebDriver sharedDriver() {
        // Synchronized so the lazy creation and the login happen only once, even when callers
        // overlap.
        if (shared == null) {
            shared = newDriver();
            login(shared, "admin1", "Ada Admin", "Administrator");
            final WebDriver d = shared;
            // The browser is quit when the JVM exits, not after a test, since every test class may
            // reuse it.
            Runtime.getRuntime().addShutdownHook(new Thread(d::quit));
        }
        return shared;
    }

    /**
     * Runs the steps in a browser of their own, logged in afresh: the search views keep the page size of their
     * last search with fewer hits than a page, so the paging tests start from the configured one.
     */
    protected void inOwnBrowser(ThrowingRunnable steps) throws Exception {
        WebDriver own = newDriver();
        // Saves the test's current driver; the finally block restores it, so later helpers act on
        // it again after this browser is quit.
        WebDriver shared = driver;
        driver = own;
        try {
            login(own, "admin3", "Cleo Admin", "Administrator");
            steps.run();
        } finally {
            driver = shared;
            own.quit();
        }
    }

    /** Test steps that may throw. */
    protected interface ThrowingRunnable {
        void run() throws Exception;
    }

    /** A fresh headless Chromium with a user data directory of its own (paths: e2e.chromium, e2e.chromedriver). */
    protected static WebDriver newDriver() {
        try {
            // A fresh temporary profile per browser keeps cookies and storage apart, so each new
            // driver needs its own login.
            File profile = Files.createTempDirectory("e2e-chromium").toFile();
            ChromeOptions options = new ChromeOptions();
            options.setBinary(System.getProperty("e2e.chromium", "/usr/bin/chromium"));
            // Headless with a fixed window size, so layout and visibility checks see the same
            // viewport on every run; --lang=de sets the browser's preferred language.
            options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
                "--disable-background-networking", "--disable-component-update", "--disable-sync",
                "--window-size=1400,1000", "--lang=de", "--user-data-dir=" + profile.getAbsolutePath());
            // The driver executable listens on any free port, so several browsers can run side by
            // side.
            ChromeDriverService service = new ChromeDriverService.Builder()
                .usingDriverExecutable(new File(System.getProperty("e2e.chromedriver", "/usr/bin/chromedriver")))
                .usingAnyFreePort().build();
            return new ChromeDriver(service, options);
        } catch (IOException e) {
            // A failure to create the temporary directory is rethrown unchecked, so callers
            // declare nothing.
            throw new IllegalStateException(e);
        }
    }

    /** Opens the app, signs in at the identity provider stand-in and waits for the app's side navigation. */
    protected static void login(WebDriver d, String uid, String name, String role) {
        d.get(APP);
        WebDriverWait wait = new WebDriverWait(d, TIMEOUT);
        // The app first redirects to the identity provider; its form is filled only once the URL
        // shows /idp/.
        wait.until(x -> x.getCurrentUrl().contains("/idp/"));
        // the app names its consumer service on port 8080 (its config): a test on another port answers to its own
        ((JavascriptExecutor) d).executeScript("var a = document.getElementsByName('acs')[0];"
            + " a.value = a.value.replace(/localhost:[0-9]+\\//, 'localhost:' + arguments[0] + '/');", PORT);
        // Fields are found by their name attributes; organization and organizationId are the same
        // for every user.
        d.findElement(By.name("uid")).sendKeys(uid);
        d.findElement(By.name("name")).sendKeys(name);
        d.findElement(By.name("organization")).sendKeys("Klinikum A");
        d.findElement(By.name("organizationId")).sendKeys("org-ka");
        d.findElement(By.name("role")).sendKeys(role);
        d.findElement(By.cssSelector("button[type=submit]")).click();
        // Two waits: first the redirect back to the app on PORT, then the content container that
        // the finders below are scoped to.
        wait.until(x -> x.getCurrentUrl().startsWith("http://localhost:" + PORT + "/"));
        wait.until(x -> !x.findElements(By.id("hpdAdministratorContent")).isEmpty());
    }

    // ---- navigation and waiting

    /** Activates a module by its history token (the module id). */
    protected void open(String moduleId) {
        ((JavascriptExecutor) driver).executeScript("window.location.hash = arguments[0];", moduleId);
        // shown when the side nav marks it (modules outside the side nav: when the address names it)
        waitFor(d -> d.getCurrentUrl().endsWith("#" + moduleId) && (d.findElements(By.cssSelector("#hpdAdministratorSideNav a[href='#"
            + moduleId + "']")).isEmpty() || !d.findElements(By.cssSelector("#hpdAdministratorSideNav .sMaterialSideNavItemActive a[href='#"
            + moduleId + "']")).isEmpty()));
    }

    /** Activates a search module with its filters cleared (the views keep them between visits). */
    protected void openSearch(String moduleId) {
        // a search refreshed by an event of an earlier test may still open its single hit: then once more
        for (int attempt = 0; attempt < 3; attempt++) {
            // open throws TimeoutException when the URL never settles on the module; that attempt
            // is dropped, and after three attempts in all the method returns without error.
            try {
                open(moduleId);
                click("Clear filter");
                // Half a second gives a pending navigation time to happen, so the URL check below
                // sees it.
                Thread.sleep(500);
                if (driver.getCurrentUrl().endsWith("#" + moduleId)) {
                    return;
                }
            } catch (InterruptedException e) {
                // The interrupt flag is restored and no further attempt is made.
                Thread.currentThread().interrupt();
                return;
            } catch (org.openqa.selenium.TimeoutException e) {
                // the module was left meanwhile
            }
        }
    }

    /**
     * Polls with the shared timeout until the condition returns something other than null or
     * false; stale element errors count as not yet, so a view rendered again during the check is
     * retried.
     */
    protected <T> T waitFor(Function<WebDriver, T> condition) {
        return new WebDriverWait(driver, TIMEOUT).ignoring(StaleElementReferenceException.class).until(condition);
    }

    /** The visible elements of the active content that match the xpath (relative to the content area). */
    protected List<WebElement> visible(String xpath) {
        // Hidden elements are filtered out; an xpath starting with // would search the whole page
        // despite the starting element, so callers begin with a dot.
        return driver.findElement(By.id("hpdAdministratorContent")).findElements(By.xpath(xpath)).stream()
            .filter(WebElement::isDisplayed).toList();
    }

    /** Waits for the one visible element of the content matching the xpath. */
    protected WebElement one(String xpath) {
        return waitFor(d -> {
            List<WebElement> found = visible(xpath);
            // Returning null instead of throwing keeps waitFor polling until a match appears; with
            // several matches the first in document order wins.
            return found.isEmpty() ? null : found.get(0);
        });
    }

    /** Clicks the visible button (or link) of the active module carrying that text. */
    protected void click(String text) {
        // Matches a button or link whose normalized text equals the label, or one with a direct
        // span child carrying it.
        clickSafely(one(".//*[(self::button or self::a) and (normalize-space(.)='" + text + "' or ./span[normalize-space(.)='" + text + "'])]"));
    }

    /** Clicks the element; when a toast or an overlay lies above it, the click goes to the element itself. */
    protected void clickSafely(WebElement e) {
        try {
            // Scrolls the element to the middle of the view first; if another element still takes
            // the click, a script click on the element itself bypasses the covering element.
            scroll(e).click();
        } catch (org.openqa.selenium.ElementClickInterceptedException covered) {
            ((JavascriptExecutor) driver).executeScript("arguments[0].click();", e);
        }
    }

    /** Clicks the visible button of a dialog window (anywhere on the page) carrying that text. */
    protected void confirm(String text) {
        // Searches from the document root rather than the content area, and clicks the first
        // displayed match.
        waitFor(d -> d.findElements(By.xpath("//button[normalize-space(.)='" + text + "' or ./span[normalize-space(.)='" + text + "']]"))
            .stream().filter(WebElement::isDisplayed).findFirst().orElse(null)).click();
    }

    /** Waits until the FHIR stand-in's answer to the GET (a search or a read) satisfies the condition. */
    protected void waitForFhir(String path, java.util.function.Predicate<String> condition) {
        waitFor(d -> {
            try {
                String body = fhirGet(path);
                // A null answer, given for any status of 400 or above, is tested as an empty
                // string; a false test or any error yields null, so polling goes on until the
                // timeout.
                return condition.test(body == null ? "" : body) ? Boolean.TRUE : null;
            } catch (Exception e) {
                return null;
            }
        });
    }

    /** Searches the active search module by the text field labelled so and opens the result row holding the text. */
    protected void searchAndOpen(String label, String value, String rowText) {
        type(label, value);
        click("Search");
        // The row is matched by a span whose whole normalized text equals rowText, inside a table
        // row with the data-row class.
        clickSafely(one(".//tr[contains(@class,'data-row')]//span[normalize-space(.)='" + rowText + "']"));
    }

    /** The text input labelled so (a material text box: input with its label beside it). */
    protected WebElement input(String label) {
        return one(".//label[normalize-space(.)='" + label + "']/..//input");
    }

    /** The n-th (0-based) visible text input labelled so, e.g. a directory field beside the edit field of the same name. */
    protected WebElement input(String label, int n) {
        return waitFor(d -> {
            List<WebElement> found = visible(".//label[normalize-space(.)='" + label + "']/..//input");
            // Waits until more than n matching inputs are visible; for example, n=1 needs two.
            return found.size() > n ? found.get(n) : null;
        });
    }

    /** Types into the text input labelled so, once it takes keys (a view just shown may not yet). */
    protected void type(String label, String text) {
        waitFor(d -> {
            try {
                WebElement in = input(label);
                // Clearing and typing both happen inside the wait, so an input that does not take
                // keys yet is retried from a fresh lookup until the timeout.
                in.clear();
                in.sendKeys(text);
                return true;
            } catch (org.openqa.selenium.ElementNotInteractableException notYet) {
                return null;
            }
        });
    }

    /** Picks an option of a material list box (its select-wrapper) by its visible text. */
    protected void choose(WebElement selectWrapper, String option) {
        // Returns early when the dropdown's input already shows the option.
        if (option.equals(selectWrapper.findElement(By.cssSelector("input.select-dropdown")).getAttribute("value"))) {
            return;
        }
        scroll(selectWrapper.findElement(By.cssSelector("input.select-dropdown"))).click();
        WebElement item = waitFor(d -> selectWrapper.findElements(By.xpath(".//ul/li[normalize-space(.)='" + option + "']"))
            .stream().filter(WebElement::isDisplayed).findFirst().orElse(null));
        // a click event of its own: a pointer click can fall through to the row below once the dropdown closes
        ((JavascriptExecutor) driver).executeScript("arguments[0].click();", item);
    }

    /**
     * Picks the sort order of the pager through its list box's own select and change event: a click on the
     * dropdown's item can fall through to the result row below it once the dropdown closes.
     */
    protected void chooseSort(WebElement selectWrapper, String option) {
        // The script finds the option by its text and returns true without any change when it is
        // already selected; otherwise it selects it and fires change through jQuery when the page
        // has it, else as a native event. False means no option had that text.
        Object found = ((JavascriptExecutor) driver).executeScript("var s = arguments[0].querySelector('select');"
            + " for (var i = 0; i < s.options.length; i++) { if (s.options[i].text == arguments[1]) {"
            + "   if (s.selectedIndex == i) { return true; } s.selectedIndex = i;"
            + "   if (window.jQuery) { window.jQuery(s).trigger('change'); } else { s.dispatchEvent(new Event('change')); }"
            + "   return true; } } return false;", selectWrapper, option);
        if (!Boolean.TRUE.equals(found)) {
            throw new IllegalArgumentException("no option " + option);
        }
    }

    /** The list box labelled so (a material list box: select-wrapper beside its label). */
    protected WebElement listBox(String label) {
        return one(".//label[normalize-space(.)='" + label + "']/..//div[contains(@class,'select-wrapper')]");
    }

    protected WebElement scroll(WebElement e) {
        ((JavascriptExecutor) driver).executeScript("arguments[0].scrollIntoView({block:'center'});", e);
        return e;
    }

    /** The texts of the visible result rows of the active search. */
    protected List<String> rows() {
        return visible(".//table//tr[contains(@class,'data-row')]").stream().map(WebElement::getText).toList();
    }

    /** The pager's range text, e.g. "1-10 of 12". */
    protected String pagerRange() {
        return one(".//div[contains(@class,'action-page-panel')]/span").getText();
    }

    /** Waits until the visible text of the page holds the text. */
    protected void waitForText(String text) {
        waitFor(d -> d.findElement(By.tagName("body")).getText().contains(text));
    }

    /** A name unique to this run (the FHIR stand-in keeps its data while it runs). */
    protected static String unique(String name) {
        // Appends the nanosecond clock modulo one million in base 36, at most four characters; for
        // example, 123456 gives 2n9c.
        return name + Long.toString(System.nanoTime() % 1000000L, 36);
    }

    // ---- the FHIR stand-in

    /** GET on the FHIR stand-in (path below /fhir), the response body as XML; null for 404/410. */
    protected static String fhirGet(String path) throws Exception {
        HttpResponse<String> r = HTTP.send(HttpRequest.newBuilder(URI.create(FHIR + "/" + path))
            .header("Accept", "application/fhir+xml").GET().build(), HttpResponse.BodyHandlers.ofString());
        // Any status of 400 or above yields null, and callers such as waitForFhir treat that like
        // an empty answer; every other status returns the body.
        return r.statusCode() >= 400 ? null : r.body();
    }

    /** DELETEs a resource on the FHIR stand-in (path below /fhir, e.g. "Practitioner/p1"). */
    protected static void fhirDelete(String path) throws Exception {
        HTTP.send(HttpRequest.newBuilder(URI.create(FHIR + "/" + path)).DELETE().build(), HttpResponse.BodyHandlers.ofString());
    }

    /** DELETEs every resource the search (e.g. "Practitioner?identifier=x") finds on the FHIR stand-in. */
    protected static void fhirDeleteAll(String search) throws Exception {
        // The type is everything before the first question mark, so the search must contain one.
        String type = search.substring(0, search.indexOf('?'));
        // Ids come from each entry's fullUrl ending in /type/id; for example, for
        // Practitioner?identifier=x, a fullUrl ending Practitioner/p7 deletes Practitioner/p7.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<fullUrl value=\"[^\"]*/" + type + "/([^\"/]+)\"/>").matcher(fhirGet(search));
        while (m.find()) {
            fhirDelete(type + "/" + m.group(1));
        }
    }

    /** PUTs a resource (XML, holding the id) to the FHIR stand-in under its path (e.g. "Endpoint/e1"). */
    protected static void fhirPut(String path, String xml) throws Exception {
        HTTP.send(HttpRequest.newBuilder(URI.create(FHIR + "/" + path)).header("Content-Type", "application/fhir+xml; charset=UTF-8")
            .PUT(HttpRequest.BodyPublishers.ofString(xml, StandardCharsets.UTF_8)).build(), HttpResponse.BodyHandlers.ofString());
    }

    /** POSTs a resource (XML) to the FHIR stand-in; returns its new id. */
    protected static String fhirCreate(String type, String xml) throws Exception {
        HttpResponse<String> r = HTTP.send(HttpRequest.newBuilder(URI.create(FHIR + "/" + type))
            .header("Content-Type", "application/fhir+xml; charset=UTF-8")
            .POST(HttpRequest.BodyPublishers.ofString(xml, StandardCharsets.UTF_8)).build(), HttpResponse.BodyHandlers.ofString());
        // The new id is read from the Location header, which must be present, or orElseThrow
        // fails.
        String location = r.headers().firstValue("Location").orElseThrow();
        // Takes the text after type/ and cuts it at the next slash, so a Location ending
        // Practitioner/p9/_history/1 yields p9.
        String rest = location.substring(location.indexOf(type + "/") + type.length() + 1);
        return rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest;
    }
}
